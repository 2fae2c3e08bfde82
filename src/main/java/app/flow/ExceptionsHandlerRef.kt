/*
 * Forwards any Throwable unchanged to the AppFlow's handleExceptions method.
 */
package app.flow

private class ExceptionsHandlerRef(private val flow: AppFlow) : (Throwable) -> Unit{
    override fun invoke(t: Throwable) {
        flow.handleExceptions(t)
    }
}
