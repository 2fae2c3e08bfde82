/*
 * Logs at error level through Timber a throwable raised while listening to Webview errors.
 */
package app.flow

import com.onfido.android.sdk.capture.internal.util.logging.Timber

private object WebviewErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "Failed to listen to Webview errors")
    }
}
