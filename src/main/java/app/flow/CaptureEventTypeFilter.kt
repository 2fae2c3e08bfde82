/*
 * A predicate over mixed values that keeps capture event types.
 */
package app.flow

import io.reactivex.rxjava3.functions.Predicate
import app.capture.event.CaptureUiEvent.CaptureEventType

/**
 * Passes every CaptureEventType subtype. Narrow to a specific capture type after this test.
 */
private object CaptureEventTypeFilter : Predicate<Any> {
    /**
     * Nested subtypes such as PermissionEvent pass this test as well.
     */
    override fun test(t: Any): Boolean =
        t is CaptureEventType
}
