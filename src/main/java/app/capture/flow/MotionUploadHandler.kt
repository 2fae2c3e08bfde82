/*
 * Drives one motion capture task. It navigates to the motion task screen, then waits for completed
 * AVC host results among the UI events and submits the task completion with the uploaded
 * artifact's id. After the submit finishes it covers the screen with the review screen and emits
 * Unit. Submission errors are logged and swallowed, so navigation still happens after a failed
 * submit.
 */
package app.capture.flow

import app.capture.event.CaptureUiEvent
import app.capture.navigation.coverReviewScreen
import app.capture.tasks.CaptureTasks
import app.capture.tasks.SubmitTaskCompletionUseCase
import app.flow.MotionTaskScreen
import com.onfido.android.sdk.capture.component.active.video.capture.presentation.host.MotionHostFragment
import com.onfido.android.sdk.capture.internal.model.UploadedArtifact
import com.onfido.android.sdk.capture.internal.navigation.Navigator
import com.onfido.android.sdk.capture.internal.util.logging.Timber
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

class MotionUploadHandler(
    private val navigator: Navigator,
    private val submitTaskCompletionUseCase: SubmitTaskCompletionUseCase
) {

    private fun navigateToMotionTask(motionTask: CaptureTasks.MotionTask) {
        navigator.navigateTo(MotionTaskScreen(motionTask.workflowTask))
    }

    private fun uploadCompletionEvents(
        motionTask: CaptureTasks.MotionTask,
        observable: Observable<CaptureUiEvent>
    ): Observable<UploadedArtifact> {
        // Wrapping navigation in Completable.fromAction defers it until subscription, and andThen
        // starts listening for UI events only after navigation returns.
        return Completable.fromAction {
            navigateToMotionTask(motionTask)
        }.andThen(
            observable
                .filter { it is CaptureUiEvent.CaptureEventType.AvcHostResultEvent }
                .cast(CaptureUiEvent.CaptureEventType.AvcHostResultEvent::class.java)
                .map { it.avcHostResult }
                .filter { it is MotionHostFragment.AvcHostResult.Completed }
                .cast(MotionHostFragment.AvcHostResult.Completed::class.java)
        )
            .map { it.uploadedArtifact }
    }

    private fun submitTask(
        task: CaptureTasks,
        uploadId: String?
    ): Completable {
        // A null upload id is sent as an empty list; any other id x is sent as listOf(x).
        return submitTaskCompletionUseCase.submit(task, uploadId?.let { listOf(it) } ?: emptyList())
            .onErrorComplete {
                Timber.e(it, "Error during submitting Motion Capture: $task completion")
                true
            }
    }

    fun process(
        motionTask: CaptureTasks.MotionTask,
        uiEventObservable: Observable<CaptureUiEvent>
    ): Observable<Any> {
        return uploadCompletionEvents(
            motionTask,
            uiEventObservable
        ).switchMap { artifact ->
            submitTask(motionTask, artifact.id).doOnComplete { navigator.coverReviewScreen() }
                .andThen(Observable.just(Unit))
        }
    }

}
