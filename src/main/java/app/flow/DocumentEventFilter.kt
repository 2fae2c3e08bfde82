package app.flow

import io.reactivex.rxjava3.functions.Predicate
import app.capture.event.CaptureUiEvent.CaptureEventType

/**
 * Passes only AvcHostResultEvent instances, the input type MotionResultGetter reads from.
 */
private object DocumentEventFilter : Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is CaptureEventType.AvcHostResultEvent
}
