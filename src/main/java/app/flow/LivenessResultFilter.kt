package app.flow

import io.reactivex.rxjava3.functions.Predicate
import app.capture.event.CaptureUiEvent.CaptureEventType

/**
 * Keeps only LivenessResult events. All other capture types and other objects are dropped.
 */
private object LivenessResultFilter : Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is CaptureEventType.LivenessResult
}
