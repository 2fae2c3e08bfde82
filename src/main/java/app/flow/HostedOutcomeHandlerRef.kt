/*
 * Function object that hands each hosted web module ProcessOutcome to the AppFlow's
 * handleHostedWebModuleOutcome method.
 */
package app.flow

import app.capture.flow.HostedWebModuleFlowProcessor.ProcessOutcome

private class HostedOutcomeHandlerRef(private val flow: AppFlow) :
    (ProcessOutcome) -> Unit {
    override fun invoke(outcome: ProcessOutcome) {
        flow.handleHostedWebModuleOutcome(outcome)
    }
}
