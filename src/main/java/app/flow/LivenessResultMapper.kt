package app.flow

import com.onfido.android.sdk.capture.ui.camera.liveness.capture.LivenessCaptureScreen.LivenessCaptureResult
import app.capture.event.CaptureUiEvent.CaptureEventType

/**
 * Unwraps the liveness result carried by a LivenessResult event, for handling success or error
 * later.
 */
private object LivenessResultMapper : (CaptureEventType.LivenessResult) -> LivenessCaptureResult {
    override fun invoke(event: CaptureEventType.LivenessResult): LivenessCaptureResult =
        event.result
}
