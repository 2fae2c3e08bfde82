/*
 * Unwraps the SelfieCaptureResult carried by a SelfieCaptured event, returning its result property
 * so later steps can handle the success or error it holds.
 */
package app.flow

import com.onfido.android.sdk.capture.ui.camera.selfie.SelfieCaptureScreen.SelfieCaptureResult
import app.capture.event.CaptureUiEvent.CaptureEventType

private object SelfieResultMapper : (CaptureEventType.SelfieCaptured) -> SelfieCaptureResult {
    override fun invoke(event: CaptureEventType.SelfieCaptured): SelfieCaptureResult =
        event.result
}
