// Stand-in for the SDK's liveness capture screen key and the result it sends back.
package com.onfido.android.sdk.capture.ui.camera.liveness.capture

import com.onfido.android.sdk.capture.internal.navigation.Screen
import com.onfido.android.sdk.capture.ui.camera.liveness.challenges.LivenessPerformedChallenges

object LivenessCaptureScreen : Screen {
    sealed class LivenessCaptureResult {
        data class Completed(
            val videoPath: String,
            val performedChallenges: LivenessPerformedChallenges
        ) : LivenessCaptureResult()

        object Error : LivenessCaptureResult()
    }
}
