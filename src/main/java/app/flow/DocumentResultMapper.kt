package app.flow

import com.onfido.android.sdk.capture.ui.camera.document.DocumentCaptureScreen.DocumentCaptureResult
import app.capture.event.CaptureUiEvent.DocumentCaptureEvent

/**
 * Unwraps the document result carried by a DocumentResult event, for handling success or error
 * later.
 */
internal object DocumentResultMapper : (DocumentCaptureEvent.DocumentResult) -> DocumentCaptureResult {
    override fun invoke(event: DocumentCaptureEvent.DocumentResult): DocumentCaptureResult =
        event.result
}
