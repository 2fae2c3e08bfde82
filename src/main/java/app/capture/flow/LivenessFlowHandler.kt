/*
 * Runs one liveness (selfie video) capture task as an RxJava transformer over a shared stream of
 * UI events. It moves through stages in order: an optional permissions check, a permission-gated
 * capture start, a capture screen, and a confirmation screen. Each stage first navigates as a side
 * effect inside a Completable and then filters the same events stream for its own result type. A
 * remote config flag picks which capture screen is used. A successful upload submits task
 * completion and then finishes the flow, and the emitted values are flow actions such as Idle and
 * FlowFinished.
 */
package app.capture.flow

import app.flow.LivenessConfirmationScreen
import app.flow.PermissionsCheckScreen
import com.onfido.android.sdk.capture.flow.CaptureStepDataBundle
import com.onfido.android.sdk.capture.internal.config.OnfidoRemoteConfig
import com.onfido.android.sdk.capture.internal.model.UploadedArtifact
import com.onfido.android.sdk.capture.internal.navigation.Navigator
import com.onfido.android.sdk.capture.internal.util.logging.Timber
import com.onfido.android.sdk.capture.ui.CaptureType
import com.onfido.android.sdk.capture.ui.camera.liveness.LivenessConfirmationFragment.LivenessConfirmationResult
import com.onfido.android.sdk.capture.ui.camera.liveness.capture.LivenessCaptureScreen
import com.onfido.android.sdk.capture.ui.camera.liveness.challenges.LivenessPerformedChallenges
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import app.capture.event.CaptureUiEvent.CaptureActivityEvent
import app.capture.event.CaptureUiEvent.CaptureEventType
import app.capture.event.CaptureUiEvent.CaptureResultEvent
import app.capture.navigation.FlowNavigator
import app.capture.tasks.CaptureTasks
import app.capture.tasks.SubmitTaskCompletionUseCase
import model.CaptureResult

/**
 * The navigator is shared by every stage, and only the confirmation handling uses the
 * task-completion use case.
 */
class LivenessFlowHandler(
    private val navigator: Navigator,
    private val submitTaskCompletionUseCase: SubmitTaskCompletionUseCase,
    private val permissionsFlowHelper: PermissionGatedCaptureStep,
    private val onfidoRemoteConfig: OnfidoRemoteConfig,
) {

    /**
     * Every stage below receives the same upstream events observable and re-filters it for the
     * event type it waits on.
     */
    fun workflowTransformer(workflowTask: CaptureTasks.ActivateTask) =
      ObservableTransformer<Any, Any> { eventsObservable ->
      transformWorkflowEvents(workflowTask, eventsObservable)
    }

    /**
     * Each flatMap starts the next stage once for every emission of the stage before it, so the
     * order is fixed as permissions, capture start, capture.
     */
    private fun transformWorkflowEvents(
        task: CaptureTasks.ActivateTask,
        eventsObservable: Observable<Any>
    ): Observable<Any> =
        prepareCaptureStart(eventsObservable, task)
            .flatMap { permissionsFlowHelper.startCapture(eventsObservable.ofType(CaptureEventType::class.java), CaptureStepDataBundle(CaptureType.VIDEO)) }
            .flatMap { launchLivenessCapture(eventsObservable, task) }

    // Shows the permissions check first when the task asks for it, then emits once per permissions result.
    private fun prepareCaptureStart(
        eventsObservable: Observable<Any>,
        task: CaptureTasks.ActivateTask
    ): Observable<Unit> =
        if (task.requiresPermissions) {
            // Navigation runs at subscription time, before the filter starts listening, and map
            // drops the result's contents so that only the arrival of a permissions result
            // advances the chain.
            Completable.fromAction { navigator.navigateTo(PermissionsCheckScreen()) }
                .andThen(
                    eventsObservable.filter { it is CaptureEventType.PermissionsCheckResult }
                        .cast(CaptureEventType.PermissionsCheckResult::class.java)
                )
                .map { }
        } else {
            // With no permissions needed, a single Unit starts the next stage straight away.
            Observable.just(Unit)
        }

    /**
     * The remote config flag is read each time this runs, not when the handler is built.
     */
    private fun launchLivenessCapture(
        eventsObservable: Observable<Any>,
        task: CaptureTasks.ActivateTask
    ): Observable<Any> =
        if (onfidoRemoteConfig.isRefactoredCaptureEnabled) {
            launchRefactoredLivenessCapture(eventsObservable, task)
        } else {
            launchLegacyLivenessCapture(eventsObservable, task)
        }

    /**
     * The legacy path does no navigation of its own. concat makes sure Idle is emitted before any
     * capture result is handled.
     */
    private fun launchLegacyLivenessCapture(
        eventsObservable: Observable<Any>,
        task: CaptureTasks.ActivateTask
    ): Observable<Any> =
        Observable.concat<Any>(
            Observable.just(SelfieCaptureFlow.FlowAction.Idle),
            eventsObservable.captureResultUpdates()
                .flatMap {
                    // The path and challenges are paired into the same shape that the refactored
                    // path produces.
                    handleFaceUploadResult(task, eventsObservable, it.videoPath to it.performedChallenges)
                }
        )

    /**
     * Only Completed capture results reach confirmation, and any other result variant produces no
     * action.
     */
    private fun launchRefactoredLivenessCapture(
        eventsObservable: Observable<Any>,
        task: CaptureTasks.ActivateTask
    ): Observable<Any> =
        Completable.fromAction { navigator.navigateTo(LivenessCaptureScreen) }
            .andThen(eventsObservable.filterLivenessResultEvent())
            .map { it.result }
            .filterCompletedLivenessResult()
            .map { it.videoPath to it.performedChallenges }
            .flatMap { handleFaceUploadResult(task, eventsObservable, it) }

    private fun Observable<Any>.filterLivenessResultEvent() =
        filter { it is CaptureEventType.LivenessResult }
            .cast(CaptureEventType.LivenessResult::class.java)

    private fun Observable<LivenessCaptureScreen.LivenessCaptureResult>.filterCompletedLivenessResult() =
        filter { it is LivenessCaptureScreen.LivenessCaptureResult.Completed }
            .cast(LivenessCaptureScreen.LivenessCaptureResult.Completed::class.java)

    private fun handleFaceUploadResult(
        task: CaptureTasks.ActivateTask,
        eventsObservable: Observable<Any>,
        data: Pair<String, LivenessPerformedChallenges>
    ): Observable<Any> {
        // Idle actions from activity events are merged in alongside the confirmation handling for
        // as long as this stream is subscribed.
        return navigateToConfirmation(eventsObservable, data, task.isLastStep)
            .flatMap { handleConfirmationResult(task, it) }
            .mergeWith(eventsObservable.filterCaptureActivityEvents())
    }

    private fun navigateToConfirmation(
        eventsObservable: Observable<Any>,
        data: Pair<String, LivenessPerformedChallenges>,
        isLastStep: Boolean
    ): Observable<LivenessConfirmationResult> =
        Completable.fromAction {
            // The confirmation screen gets the video path, the performed challenges and whether
            // this task is the last step.
            navigator.navigateTo(LivenessConfirmationScreen(data.first, data.second, isLastStep))
        }
            .andThen(eventsObservable.filterConfirmationResultEvent())

    private fun Observable<Any>.filterConfirmationResultEvent() =
        filter { it is CaptureEventType.ConfirmationResult }
            .cast(CaptureEventType.ConfirmationResult::class.java)
            .map { it.result }

    private fun handleConfirmationResult(
        task: CaptureTasks.ActivateTask,
        confirmationResult: LivenessConfirmationResult
    ): Observable<Any> =
        when (confirmationResult) {
            // Idle is emitted first. The fromAction then only exits the current screen and
            // completes without emitting a value.
            LivenessConfirmationResult.Exit -> {
                Observable.concat<Any>(
                    Observable.just(SelfieCaptureFlow.FlowAction.Idle),
                    Observable.fromAction<Any> { navigator.exitCurrentScreen() }
                )
            }

            is LivenessConfirmationResult.OnError.OnInvalidCertificate,
            LivenessConfirmationResult.OnError.OnTokenExpired -> {
                // Certificate and token errors end this branch with no flow action.
                Observable.empty()
            }

            is LivenessConfirmationResult.VideoUploadedSuccessfully -> {
                // andThen waits for the submission to complete, or for its error to be swallowed,
                // before finishFlow navigates away and emits FlowFinished.
                submitTaskCompletion(task, confirmationResult.uploadResult).andThen(finishFlow())
            }
        }

    /**
     * The events are unwrapped in two levels: the captureResult is taken from each
     * CaptureResultEvent, and only update results are kept.
     */
    private fun Observable<Any>.captureResultUpdates() =
        filter { it is CaptureResultEvent }
            .cast(CaptureResultEvent::class.java)
            .map { it.captureResult }
            .filter { it is CaptureResult.CaptureResultUpdate }
            .cast(CaptureResult.CaptureResultUpdate::class.java)

    /**
     * Idle is emitted whenever the top of the navigation stack is the confirmation screen. An
     * empty stack gives null and is filtered out.
     */
    private fun Observable<Any>.filterCaptureActivityEvents() =
        filter { it is CaptureActivityEvent }
            .cast(CaptureActivityEvent::class.java)
            .filter { it.stack.lastOrNull() is LivenessConfirmationScreen }
            .map { SelfieCaptureFlow.FlowAction.Idle }

    /**
     * The capturing flow is finished on the navigator before FlowFinished is emitted.
     */
    private fun finishFlow(): Observable<Any> =
        Completable.fromAction { FlowNavigator.finishCapturingFlow(navigator) }
            .andThen(Observable.just(SelfieCaptureFlow.FlowAction.FlowFinished))

    // Submission failures are logged and treated as completed so the flow can still finish.
    private fun submitTaskCompletion(
        task: CaptureTasks,
        result: UploadedArtifact
    ) =
        submitTaskCompletionUseCase.execute(
          task,
          result.id,
        ).onErrorComplete { error ->
          Timber.e(error, "Error during submitting Face Capture: $task completion")
          // Returning true turns every error into normal completion, so finishFlow still runs
          // after a failed submission.
          true
        }
}
