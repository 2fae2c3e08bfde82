/*
 * Predicate passing only SelfieCaptured capture events; other capture event types and objects
 * fail.
 */
package app.flow

import io.reactivex.rxjava3.functions.Predicate
import app.capture.event.CaptureUiEvent.CaptureEventType

private object SelfieResultFilter : Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is CaptureEventType.SelfieCaptured
}
