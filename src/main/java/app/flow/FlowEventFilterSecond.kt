/*
 * Predicate that keeps only CaptureUiEvent.FlowEvent instances and drops every other object.
 */
package app.flow

import io.reactivex.rxjava3.functions.Predicate
import app.capture.event.CaptureUiEvent

private object FlowEventFilterSecond : Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is CaptureUiEvent.FlowEvent
}
