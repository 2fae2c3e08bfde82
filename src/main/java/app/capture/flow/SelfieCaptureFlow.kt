/*
 * Turns a stream of capture UI events into flow actions for a face task or an activate task.
 * process shares the event stream with publish, so the intro, permission and capture stages all
 * listen to one upstream subscription. For a face task, control goes from an optional intro
 * screen, through the permission-gated capture start, to the selfie screen. An uploaded artifact
 * is then submitted as task completion, and the path ends by emitting FlowFinished. Activate tasks
 * are handed wholly to the liveness handler's transformer.
 */
package app.capture.flow

import android.content.Context
import app.flow.IntroContent
import app.capture.event.CaptureUiEvent
import app.capture.navigation.FlowNavigator
import app.capture.tasks.CaptureTasks
import app.capture.tasks.SubmitTaskCompletionUseCase
import com.onfido.android.sdk.capture.R
import com.onfido.android.sdk.capture.flow.CaptureStepDataBundle
import com.onfido.android.sdk.capture.internal.config.OnfidoRemoteConfig
import com.onfido.android.sdk.capture.internal.model.UploadedArtifact
import com.onfido.android.sdk.capture.internal.navigation.Navigator
import com.onfido.android.sdk.capture.internal.util.logging.Timber
import com.onfido.android.sdk.capture.ui.CaptureType
import com.onfido.android.sdk.capture.ui.camera.selfie.SelfieCaptureScreen
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import model.CaptureResult

internal class SelfieCaptureFlow(
    private val context: Context,
    private val faceLivenessFlowHelper: LivenessFlowHandler,
    private val permissionsFlowHelper: PermissionGatedCaptureStep,
    private val navigator: Navigator,
    private val submitTaskCompletionUseCase: SubmitTaskCompletionUseCase,
    private val onfidoRemoteConfig: OnfidoRemoteConfig,
) {

    /**
     * Picks the selfie path from the remote config flag isRefactoredCaptureEnabled; both paths end
     * by submitting the artifact and then running finishFlow.
     */
    private fun launchSelfieCapture(
        task: CaptureTasks.FaceTask,
        events: Observable<CaptureUiEvent>,
    ): Observable<FlowAction> =
        if (onfidoRemoteConfig.isRefactoredCaptureEnabled) {
            launchRefactoredSelfie(task, events)
        } else {
            launchLegacySelfie(task, events)
        }

    /**
     * Navigation runs once on subscription; after that, only SelfieCaptured events whose result is
     * Completed go on, and other results are dropped without emitting anything.
     */
    private fun launchRefactoredSelfie(
        task: CaptureTasks.FaceTask,
        events: Observable<CaptureUiEvent>,
    ): Observable<FlowAction> =
        Completable.fromAction { navigator.navigateTo(SelfieCaptureScreen) }.andThen(
            events
                .filter { it is CaptureUiEvent.CaptureEventType.SelfieCaptured }
                .cast(CaptureUiEvent.CaptureEventType.SelfieCaptured::class.java)
                .map { it.result }
                .filter { it is SelfieCaptureScreen.SelfieCaptureResult.Completed }
                .cast(SelfieCaptureScreen.SelfieCaptureResult.Completed::class.java)
                .flatMap { submitArtifact(task, it.uploadedArtifact).andThen(finishFlow()) }
        )

    /**
     * Emits Empty first; because concat subscribes to the second source only after the first
     * completes, the capture results are listened to only after Empty has been emitted.
     */
    private fun launchLegacySelfie(
        task: CaptureTasks.FaceTask,
        events: Observable<CaptureUiEvent>,
    ): Observable<FlowAction> =
        Observable.concat(
            Observable.just(FlowAction.Empty),
            events
                .filterCaptureResults()
                .map { it.artifact }
                .flatMap { uploadArtifact -> submitArtifact(task, uploadArtifact).andThen(finishFlow()) }
        )

    /**
     * Narrows events in two steps: first to CaptureResultEvent, then its captureResult to
     * ArtifactUploaded; anything else is silently dropped.
     */
    private fun Observable<CaptureUiEvent>.filterCaptureResults(): Observable<CaptureResult.ArtifactUploaded> =
        filter { it is CaptureUiEvent.CaptureResultEvent }
            .cast(CaptureUiEvent.CaptureResultEvent::class.java)
            .map(CaptureUiEvent.CaptureResultEvent::captureResult)
            .filter { it is CaptureResult.ArtifactUploaded }
            .cast(CaptureResult.ArtifactUploaded::class.java)

    /**
     * Returns a Unit stream that gates the next stage: with an intro, one Unit for each
     * FlowCompleted event after the intro screen is shown; without one, a single immediate Unit.
     */
    private fun launchIntroIfRequired(
        events: Observable<CaptureUiEvent>,
        task: CaptureTasks.FaceTask,
    ): Observable<Unit> =
        if (task.requiresIntro()) {
            // fromAction defers the navigation until subscription, so the intro screen is shown
            // only when the transformer's chain is subscribed.
            Completable
                .fromAction { navigator.navigateTo(buildIntroContent()) }
                .andThen(
                    events
                        .filter { it is CaptureUiEvent.CaptureEventType.FlowCompleted }
                        .cast(CaptureUiEvent.CaptureEventType.FlowCompleted::class.java)
                )
                .map { }
        } else {
            Observable.just(Unit)
        }

    // A failed submission is logged and treated as completed
    private fun submitArtifact(
        task: CaptureTasks,
        uploadedArtifact: UploadedArtifact,
    ): Completable =
        submitTaskCompletionUseCase.execute(task, uploadedArtifact.id)
            .onErrorComplete { error ->
                Timber.e(error, "Error during submitting Face Capture: $task completion")
                // Returning true makes onErrorComplete swallow every error, so the caller's
                // andThen(finishFlow()) still runs after a failed submission.
                true
            }

    /**
     * Chains the stages with flatMap: each Unit from the intro gate starts the permission step,
     * and each item that step emits starts selfie capture against the same shared uiEvents.
     */
    private fun createTransformer(task: CaptureTasks.FaceTask): ObservableTransformer<CaptureUiEvent, Any> =
        ObservableTransformer { uiEvents ->
            launchIntroIfRequired(uiEvents, task)
                .flatMap {
                    // Only CaptureEventType events reach the permission step, with a bundle
                    // marking the capture type as FACE.
                    permissionsFlowHelper.startCapture(
                        uiEvents.ofType(CaptureUiEvent.CaptureEventType::class.java),
                        CaptureStepDataBundle(captureType = CaptureType.FACE)
                    )
                }
                .flatMap<Any> { launchSelfieCapture(task, uiEvents) }
        }

    /**
     * Builds the intro text from string resources; the two list items appear in the order given
     * here.
     */
    private fun buildIntroContent() = IntroContent(
        title = context.getString(R.string.onfido_selfie_intro_title),
        description = context.getString(R.string.onfido_selfie_intro_subtitle),
        banner = context.getString(R.string.onfido_selfie_intro_banner_nudity_message),
        items = listOf(
            context.getString(R.string.onfido_selfie_intro_list_item_face_forward),
            context.getString(R.string.onfido_selfie_intro_list_item_no_face_cover),
        ),
    )

    /**
     * The navigator finish call completes before FlowFinished is emitted, so downstream sees
     * FlowFinished only after navigation was told to end the capture flow.
     */
    private fun finishFlow(): Observable<FlowAction> =
        Completable.fromAction { FlowNavigator.finishCapturingFlow(navigator) }
            .andThen(Observable.just(FlowAction.FlowFinished))

    fun process(workflowTask: CaptureTasks, uiEvents: Observable<CaptureUiEvent>): Observable<Any> {
        // Any other task type makes require throw IllegalArgumentException before the event stream
        // is touched.
        require(workflowTask is CaptureTasks.ActivateTask || workflowTask is CaptureTasks.FaceTask) {
            "${this::class.java.simpleName} only supports face interactive tasks"
        }
        // Inside the publish selector, each branch and every filter in it subscribes to the same
        // multicast events rather than resubscribing to uiEvents.
        return uiEvents.publish { events ->
            when (workflowTask) {
                is CaptureTasks.FaceTask -> events.compose(createTransformer(task = workflowTask))
                is CaptureTasks.ActivateTask -> events.compose(faceLivenessFlowHelper.workflowTransformer(workflowTask))
                else -> Observable.empty<Any>()
            }
        }
    }

    /**
     * Actions emitted by the face path: Empty at the start of the path used when the flag is off,
     * and FlowFinished after submission.
     */
    sealed class FlowAction {
        object FlowFinished : FlowAction()
        object Idle : FlowAction()
        object Empty : FlowAction()
    }
}
