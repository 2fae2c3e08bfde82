// Stand-in for the workflow entry point; the flows use only its exception type.
package com.onfido.workflow

interface OnfidoWorkflow {
    class WorkflowException(message: String) : Exception(message)
}
