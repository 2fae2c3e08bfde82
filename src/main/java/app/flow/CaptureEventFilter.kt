/*
 * RxJava predicate that passes only CaptureResultEvent instances; any other object fails.
 */
package app.flow

import io.reactivex.rxjava3.functions.Predicate
import app.capture.event.CaptureUiEvent

private object CaptureEventFilter : Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is CaptureUiEvent.CaptureResultEvent
}
