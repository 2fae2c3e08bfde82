/*
 * Forwards each WorkflowException to the given AppFlow's handleExceptionResult, so it can be
 * passed as a function.
 */
package app.flow

import com.onfido.workflow.OnfidoWorkflow.WorkflowException

private class ExceptionHandlerRef(private val flow: AppFlow) : (WorkflowException) -> Unit {
    override fun invoke(e: WorkflowException) {
        flow.handleExceptionResult(e)
    }
}
