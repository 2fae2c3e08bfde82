/*
 * Passes every WorkflowException it receives on to handleExceptionResult of the AppFlow it holds.
 */
package app.flow

import com.onfido.workflow.OnfidoWorkflow.WorkflowException

private class ExceptionHandlerRefThird(private val flow: AppFlow) : (WorkflowException) -> Unit {
    override fun invoke(e: WorkflowException) {
        flow.handleExceptionResult(e)
    }
}
