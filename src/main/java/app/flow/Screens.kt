/*
 * Parameterless screens are objects, so every navigation to them uses the same instance. Data
 * class screens compare by their arguments. PermissionsCheckScreen and ProofOfAddressScreen are
 * plain classes, so two instances of either one are never equal.
 */
package app.flow

import app.capture.feedback.RetryFeedback
import capture.model.CaptureSdkTaskInfo
import capture.model.HostedWebModuleInfo
import com.onfido.android.sdk.capture.flow.CaptureStepDataBundle
import com.onfido.android.sdk.capture.internal.navigation.Screen
import com.onfido.android.sdk.capture.ui.camera.liveness.challenges.LivenessPerformedChallenges

// The screens that the capture flows open, each a navigation key carrying its arguments.

data class CaptureSdkScreen(val taskInfo: HostedWebModuleInfo, val isDarkModeEnabled: Boolean) : Screen

/**
 * A single shared instance, with no arguments.
 */
object ExitScreen : Screen

data class IntroContent(
    val title: String,
    val description: String,
    val banner: String,
    val items: List<String>
) : Screen

data class LivenessConfirmationScreen(
    val videoPath: String,
    val performedChallenges: LivenessPerformedChallenges,
    val isLastStep: Boolean
) : Screen

data class MotionTaskScreen(val workflowTask: CaptureSdkTaskInfo) : Screen

object NfcFlowDestinations : Screen

class PermissionsCheckScreen : Screen

data class PermissionsScreen(val captureStepDataBundle: CaptureStepDataBundle) : Screen

class ProofOfAddressScreen : Screen

/**
 * The retry feedback sets the screen's texts and its optional icon.
 */
data class RetryScreen(val retryFeedback: RetryFeedback) : Screen

/**
 * FlowNavigator.showLoadingOverlay pushes this screen, for example while a hosted module's
 * submission runs.
 */
object LoadingScreen : Screen

/**
 * Pushed by Navigator.coverReviewScreen.
 */
object ReviewScreen : Screen
