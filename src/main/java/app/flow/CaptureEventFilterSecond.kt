/*
 * RxJava predicate passing only CaptureResultEvent instances, so every other object is dropped.
 */
package app.flow

import io.reactivex.rxjava3.functions.Predicate
import app.capture.event.CaptureUiEvent

private object CaptureEventFilterSecond : Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is CaptureUiEvent.CaptureResultEvent
}
