/*
 * A predicate that matches the single FlowUpdateEvent object, which AppFlow sends when a hosted
 * module completes.
 */
package app.flow

import io.reactivex.rxjava3.functions.Predicate
import app.capture.event.CaptureUiEvent

/**
 * Passes only FlowUpdateEvent, so CaptureStreamMerger's cast cannot throw ClassCastException.
 */
internal object FlowUpdateEventFilter : Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is CaptureUiEvent.FlowUpdateEvent
}
