/*
 * Logs a throwable raised while finishing the flow, at error level through Timber.
 */
package app.flow

import com.onfido.android.sdk.capture.internal.util.logging.Timber

private object FinishFlowErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "Error in finishing flow")
    }
}
