/*
 * Unwraps a CaptureResultEvent by returning its captureResult property, so later steps get the
 * result itself.
 */
package app.flow

import model.CaptureResult
import app.capture.event.CaptureUiEvent

private object CaptureResultGetter : (CaptureUiEvent.CaptureResultEvent) -> CaptureResult {
    override fun invoke(event: CaptureUiEvent.CaptureResultEvent): CaptureResult =
        event.captureResult
}
