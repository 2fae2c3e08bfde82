/*
 * Logs through Timber, at error level, a throwable from listening for ErrorResult.
 */
package app.flow

import com.onfido.android.sdk.capture.internal.util.logging.Timber

private object ErrorResultLoggerThird : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "Error in listening for ErrorResult")
    }
}
