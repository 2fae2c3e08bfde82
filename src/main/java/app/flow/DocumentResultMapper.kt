package app.flow

import com.onfido.android.sdk.capture.ui.camera.document.DocumentCaptureScreen.DocumentCaptureResult
import ui.CaptureUiEvent.CaptureEventType

/**
 * Unwraps the document result carried by a DocumentCaptured event, for handling success or error
 * later.
 */
internal object DocumentResultMapper : (CaptureEventType.DocumentCaptured) -> DocumentCaptureResult {
    override fun invoke(event: CaptureEventType.DocumentCaptured): DocumentCaptureResult =
        (event as CaptureEventType.DocumentCaptured).documentResult
}
