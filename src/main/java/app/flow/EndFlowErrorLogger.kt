/*
 * Logs a throwable from a failed attempt to end the flow, at error level through Timber.
 */
package app.flow

import com.onfido.android.sdk.capture.internal.util.logging.Timber

private object EndFlowErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "Failed to end the flow")
    }
}
