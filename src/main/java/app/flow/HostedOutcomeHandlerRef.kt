package app.flow

import processor.HostedWebModuleFlowProcessor.ProcessorOutcome

/**
 * Routes each processor outcome to AppFlow.handleHostedWebModuleOutcome and holds only the flow
 * reference.
 */
private class HostedOutcomeHandlerRef(private val flow: AppFlow) :
    (ProcessorOutcome) -> Unit {
    override fun invoke(outcome: ProcessorOutcome) {
        flow.handleHostedWebModuleOutcome(outcome)
    }
}
