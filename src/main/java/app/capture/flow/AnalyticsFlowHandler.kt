package app.capture.flow

import app.capture.tasks.SubmitTaskCompletionUseCase
import com.onfido.android.sdk.capture.internal.analytics.inhouse.OnfidoAnalytics
import com.onfido.android.sdk.capture.internal.navigation.Navigator
import tracking.JourneyTracker

/**
 * Holds what analytics of the capture flows needs; AnalyticsFactory builds it.
 */
class AnalyticsFlowHandler(
    private val navigator: Navigator,
    private val submitTaskCompletionUseCase: SubmitTaskCompletionUseCase,
    private val journeyName: String,
    private val journeyTracker: JourneyTracker,
    private val onfidoAnalytics: OnfidoAnalytics,
)
