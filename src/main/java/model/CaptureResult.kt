/*
 * A when over this sealed class handles BackSideResult with its bundle and task result, an
 * uploaded artifact, and a video path with performed challenges.
 */
package model

import com.onfido.android.sdk.capture.flow.CaptureStepDataBundle
import com.onfido.android.sdk.capture.internal.model.UploadedArtifact
import com.onfido.android.sdk.capture.ui.camera.liveness.challenges.LivenessPerformedChallenges

/**
 * What a capture screen hands back to its flow.
 */
sealed class CaptureResult {
    data class BackSideResult(
        val captureStepDataBundle: CaptureStepDataBundle,
        val result: CaptureTaskResult
    ) : CaptureResult()

    /**
     * NfcFlowHelper takes this case's artifact id as the NFC_MEDIA upload.
     */
    data class ArtifactUploaded(val artifact: UploadedArtifact) : CaptureResult()

    data class CaptureResultUpdate(
        val videoPath: String,
        val performedChallenges: LivenessPerformedChallenges
    ) : CaptureResult()
}
