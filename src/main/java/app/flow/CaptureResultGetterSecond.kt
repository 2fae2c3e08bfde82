/*
 * Returns the captureResult carried by a CaptureResultEvent, leaving the event wrapper behind for
 * later steps.
 */
package app.flow

import model.CaptureResult
import app.capture.event.CaptureUiEvent

private object CaptureResultGetterSecond : (CaptureUiEvent.CaptureResultEvent) -> CaptureResult {
    override fun invoke(event: CaptureUiEvent.CaptureResultEvent): CaptureResult =
        event.captureResult
}
