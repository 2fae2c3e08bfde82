/*
 * Hands each WorkflowException to the AppFlow's handleExceptionResult, letting it serve where a
 * function is expected.
 */
package app.flow

import com.onfido.workflow.OnfidoWorkflow.WorkflowException

private class ExceptionHandlerRefSecond(private val flow: AppFlow) : (WorkflowException) -> Unit {
    override fun invoke(e: WorkflowException) {
        flow.handleExceptionResult(e)
    }
}
