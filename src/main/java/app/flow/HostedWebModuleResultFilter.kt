/*
 * Predicate passing only HostedWebModuleEvent capture events; other capture event types and
 * objects fail.
 */
package app.flow

import io.reactivex.rxjava3.functions.Predicate
import app.capture.event.CaptureUiEvent.CaptureEventType

private object HostedWebModuleResultFilter : Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is CaptureEventType.HostedWebModuleEvent
}
