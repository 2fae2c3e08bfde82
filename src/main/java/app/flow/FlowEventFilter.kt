/*
 * Predicate passing only CaptureUiEvent.FlowEvent instances; every other object fails the test.
 */
package app.flow

import io.reactivex.rxjava3.functions.Predicate
import app.capture.event.CaptureUiEvent

private object FlowEventFilter : Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is CaptureUiEvent.FlowEvent
}
