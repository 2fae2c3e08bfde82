/*
 * Logs a throwable raised while listening for toolbar state, at error level through Timber.
 */
package app.flow

import com.onfido.android.sdk.capture.internal.util.logging.Timber

private object ToolbarStateErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "Failed to listen for toolbar state")
    }
}
