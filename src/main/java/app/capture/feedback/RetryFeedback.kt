/*
 * What a retry screen displays, as resource ids.
 */
package app.capture.feedback

/**
 * What the retry screen shows: string resource ids for its texts, and an optional icon.
 */
data class RetryFeedback(val feedbackText: FeedbackText, val feedbackIcon: FeedbackIcon?) {
    /**
     * All three are string resource ids.
     */
    data class FeedbackText(val title: Int, val subTitle: Int, val buttonPrimary: Int)

    data class FeedbackIcon(val resId: Int, val contentDescription: String?, val tint: Int?)
}
