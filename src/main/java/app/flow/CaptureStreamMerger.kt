/*
 * Maps each FlowEvent to the captures stream, which ends at the first FlowUpdateEvent on the
 * flow's _uiEvents. The flowEvent value itself is not read.
 */
package app.flow

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import app.capture.event.CaptureUiEvent

private class CaptureStreamMerger(
    private val captures: Observable<Any>,
    private val flow: AppFlow
) : (CaptureUiEvent.FlowEvent) -> ObservableSource<Any> {

    override fun invoke(flowEvent: CaptureUiEvent.FlowEvent): ObservableSource<Any> {
        val flowUpdateEvents = flow._uiEvents.filter(FlowUpdateEventFilter).cast(CaptureUiEvent.FlowUpdateEvent::class.java)
        // takeUntil completes the returned stream as soon as flowUpdateEvents emits once.
        return captures.takeUntil(flowUpdateEvents)
    }
}
