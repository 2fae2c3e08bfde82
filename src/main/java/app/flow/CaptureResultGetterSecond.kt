package app.flow

import com.onfido.workflow.internal.workflow.model.CaptureResult
import ui.CaptureUiEvent

/**
 * Same extraction as CaptureResultGetter: it returns the event's captureResult.
 */
private object CaptureResultGetterSecond : (CaptureUiEvent.CaptureResultEvent) -> CaptureResult {
    override fun invoke(event: CaptureUiEvent.CaptureResultEvent): CaptureResult =
        event.captureResult
}
