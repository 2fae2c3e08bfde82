/*
 * Extracts the HostedWebModuleResult from a HostedWebModuleEvent by returning its
 * hostedWebModuleResult property, so later steps get the result rather than the event.
 */
package app.flow

import capture.model.HostedWebModuleResult
import app.capture.event.CaptureUiEvent.CaptureEventType

private object HostedWebModuleResultGetter : (CaptureEventType.HostedWebModuleEvent) -> HostedWebModuleResult {
    override fun invoke(event: CaptureEventType.HostedWebModuleEvent): HostedWebModuleResult =
        event.hostedWebModuleResult
}
