/*
 * Logs at error level through Timber a throwable raised while listening for ErrorResult.
 */
package app.flow

import com.onfido.android.sdk.capture.internal.util.logging.Timber

private object ErrorResultLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "Error in listening for ErrorResult")
    }
}
