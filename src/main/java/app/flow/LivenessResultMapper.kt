package app.flow

import com.onfido.android.sdk.capture.ui.camera.liveness.capture.LivenessCaptureScreen.LivenessCaptureResult
import ui.CaptureUiEvent.CaptureEventType

/**
 * Unwraps the liveness result carried by a LivenessCaptured event, for handling success or error
 * later.
 */
private object LivenessResultMapper : (CaptureEventType.LivenessCaptured) -> LivenessCaptureResult {
    override fun invoke(event: CaptureEventType.LivenessCaptured): LivenessCaptureResult =
        (event as CaptureEventType.LivenessCaptured).livenessResult
}
