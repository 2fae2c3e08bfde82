/*
 * Writes a throwable raised while listening for ErrorResult to Timber at error level.
 */
package app.flow

import com.onfido.android.sdk.capture.internal.util.logging.Timber

private object ErrorResultLoggerSecond : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "Error in listening for ErrorResult")
    }
}
