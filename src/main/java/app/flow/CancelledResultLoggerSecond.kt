/*
 * Writes a throwable from listening for a cancelled result to Timber at error level.
 */
package app.flow

import com.onfido.android.sdk.capture.internal.util.logging.Timber

private object CancelledResultLoggerSecond : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "Error in listening for cancelled result")
    }
}
