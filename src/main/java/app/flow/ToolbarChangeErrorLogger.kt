/*
 * Logs at error level through Timber a throwable raised while handling a toolbar state change.
 */
package app.flow

import com.onfido.android.sdk.capture.internal.util.logging.Timber

private object ToolbarChangeErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "Error during handling changing toolbar state")
    }
}
