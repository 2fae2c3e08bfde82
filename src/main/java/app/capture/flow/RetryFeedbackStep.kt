/*
 * Shows the retry screen for a retry task, then completes that task each time a retry event
 * arrives from the UI. The task's reason picks the title and subtitle strings, and its optional
 * icon becomes the feedback icon. Every reason uses the same primary button text. Navigation runs
 * when the returned stream is subscribed, and event handling starts only after it.
 */
package app.capture.flow

import app.capture.event.CaptureUiEvent.CaptureEventType
import app.capture.feedback.RetryFeedback
import app.capture.navigation.FlowNavigator
import app.capture.tasks.CaptureTasks.RetryTask
import app.capture.tasks.SubmitTaskCompletionUseCase
import app.flow.RetryScreen
import com.onfido.android.sdk.capture.R
import com.onfido.android.sdk.capture.internal.navigation.Navigator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * Shows retry feedback and completes the retry task on each retry event.
 */
class RetryFeedbackStep(
    private val navigator: Navigator,
    private val completionUseCase: SubmitTaskCompletionUseCase,
) {

    fun processRetryTask(
        retryTask: RetryTask,
        uiEvents: Observable<CaptureEventType>
    ): Observable<Unit> {
        // The returned stream never completes by itself: it keeps listening for retry events until
        // it is disposed, emitting Unit after each completion call finishes.
        return showRetryFeedback(retryTask)
            .andThen(
                uiEvents
                    .filter { it is CaptureEventType.RetryEvent }
                    .cast(CaptureEventType.RetryEvent::class.java)
            )
            .flatMap {
                // flatMap runs one completion per retry event and does not cancel earlier ones, so
                // two retry taps make two completeRetryTask calls and two Unit emissions. A
                // failing call errors the whole stream.
                completionUseCase.completeRetryTask(retryTask)
                    .doOnSubscribe {
                        // The overlay is shown when each completion call is subscribed, before its
                        // work runs.
                        FlowNavigator.showLoadingOverlay(navigator)
                    }
                    .andThen(Observable.just(Unit))
            }
    }

    private fun showRetryFeedback(task: RetryTask): Completable {
        return Completable.fromAction { navigateToRetryFeedback(task) }
    }

    private fun navigateToRetryFeedback(task: RetryTask) {
        val reasonTitleId: Int
        val reasonSubtitleId: Int
        val buttonPrimaryId: Int = R.string.onfido_retry_feedback_button_primary

        // Every branch assigns both vals and the when also covers null, so both are definitely
        // assigned. For example, a null reason, DEFAULT and GENERIC_DOCUMENT all give the generic
        // ID title and subtitle.
        when (task.reason) {
            RetryTask.RetryReason.EXPIRED_DOCUMENT -> {
                reasonTitleId = R.string.onfido_retry_feedback_id_expired_title
                reasonSubtitleId = R.string.onfido_retry_feedback_id_expired_subtitle
            }
            RetryTask.RetryReason.GENERIC_SELFIE -> {
                reasonTitleId = R.string.onfido_retry_feedback_selfie_generic_title
                reasonSubtitleId = R.string.onfido_retry_feedback_selfie_generic_subtitle
            }
            RetryTask.RetryReason.CUSTOM -> {
                reasonTitleId = R.string.onfido_retry_feedback_custom_title
                reasonSubtitleId = R.string.onfido_retry_feedback_custom_subtitle
            }
            RetryTask.RetryReason.UNACCEPTED_DOCUMENT -> {
                reasonTitleId = R.string.onfido_retry_feedback_id_unaccepted_title
                reasonSubtitleId = R.string.onfido_retry_feedback_id_unaccepted_subtitle
            }
            RetryTask.RetryReason.GENERIC_DOCUMENT,
            RetryTask.RetryReason.DEFAULT,
            null -> {
                reasonTitleId = R.string.onfido_retry_feedback_id_generic_title
                reasonSubtitleId = R.string.onfido_retry_feedback_id_generic_subtitle
            }
        }

        val feedbackText = RetryFeedback.FeedbackText(
            title = reasonTitleId,
            subTitle = reasonSubtitleId,
            buttonPrimary = buttonPrimaryId
        )
        // With no icon on the task, the feedback carries a null icon. Otherwise the resource,
        // content description and tint are passed over field by field.
        val feedbackIcon = task.icon?.let {
            RetryFeedback.FeedbackIcon(
                resId = it.resource,
                contentDescription = it.contentDescription,
                tint = it.tint
            )
        }
        val retryFeedback = RetryFeedback(
            feedbackText = feedbackText,
            feedbackIcon = feedbackIcon
        )
        navigator.navigateTo(RetryScreen(retryFeedback))
    }
}
