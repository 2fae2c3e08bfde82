package app.flow

import io.reactivex.rxjava3.functions.Predicate
import app.capture.event.CaptureUiEvent.CaptureEventType

/**
 * Same test as CaptureEventTypeFilter: it accepts every CaptureEventType subtype.
 */
private object CaptureResultFilter : Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is CaptureEventType
}
