/*
 * Logs a throwable raised while listening for a cancelled result, at error level via Timber.
 */
package app.flow

import com.onfido.android.sdk.capture.internal.util.logging.Timber

private object CancelledResultLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "Error in listening for cancelled result")
    }
}
