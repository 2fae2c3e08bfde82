package app.flow

import com.onfido.workflow.internal.workflow.model.CaptureResult
import ui.CaptureUiEvent

/**
 * Extracts captureResult from a CaptureResultEvent for subscribers that need only the result.
 */
private object CaptureResultGetter : (CaptureUiEvent.CaptureResultEvent) -> CaptureResult {
    override fun invoke(event: CaptureUiEvent.CaptureResultEvent): CaptureResult =
        event.captureResult
}
