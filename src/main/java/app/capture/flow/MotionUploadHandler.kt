package app.capture.flow

import app.capture.events.CaptureUiEvent
import app.capture.navigation.coverReviewScreen
import app.capture.tasks.SubmitTaskCompletionUseCase
import app.capture.tasks.WorkflowTask
import app.flow.MotionTaskScreen
import com.onfido.android.sdk.capture.component.active.video.capture.presentation.host.MotionHostFragment
import com.onfido.android.sdk.capture.internal.model.UploadedArtifact
import com.onfido.android.sdk.capture.internal.navigation.Navigator
import com.onfido.android.sdk.capture.internal.util.logging.Timber
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * Opens the motion task screen, waits for a completed host result, submits the task with the
 * uploaded artifact id, then covers the screen with the review screen.
 */
class MotionUploadHandler(
    private val navigator: Navigator,
    private val submitTaskCompletionUseCase: SubmitTaskCompletionUseCase
) {

    private fun navigateToMotionTask(motionTask: WorkflowTask.MotionTask) {
        navigator.navigateTo(MotionTaskScreen(motionTask.workflowTask))
    }

    private fun uploadCompletionEvents(
        motionTask: WorkflowTask.MotionTask,
        observable: Observable<CaptureUiEvent>
    ): Observable<UploadedArtifact> {
        // Navigation is wrapped in an action, so it runs when subscribed to, not when process is
        // called.
        return Completable.fromAction {
            navigateToMotionTask(motionTask)
        }.f(
            observable
                .filter { it is CaptureUiEvent.CaptureEventType.AvcHostResultEvent }
                .cast(CaptureUiEvent.CaptureEventType.AvcHostResultEvent::class.java)
                .m0 { it.avcHostResult }
                .filter { it is MotionHostFragment.AvcHostResult.Completed }
                .cast(MotionHostFragment.AvcHostResult.Completed::class.java)
        )
            .m0 { it.uploadedArtifact }
    }

    private fun submitTask(
        task: WorkflowTask,
        uploadId: String?
    ): Completable {
        // A null upload id is submitted as an empty list, and a non-null one as a single-element
        // list.
        return submitTaskCompletionUseCase.submit(task, uploadId?.let { listOf(it) } ?: emptyList())
            .A {
                Timber.e(it, "Error during submitting Motion Capture: $task completion")
                true
            }
    }

    fun process(
        motionTask: WorkflowTask.MotionTask,
        uiEventObservable: Observable<CaptureUiEvent>
    ): Observable<Any> {
        return uploadCompletionEvents(
            motionTask,
            uiEventObservable
        ).P0 { artifact ->
            submitTask(motionTask, artifact.id).q { navigator.coverReviewScreen() }
                .f(Observable.l0(Unit))
        }
    }

}
