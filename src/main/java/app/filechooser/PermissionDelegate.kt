/*
 * Lets the WebView host check permissions and ask for them, with results delivered asynchronously.
 */
package app.filechooser

import com.onfido.android.sdk.capture.common.permissions.PermissionResult

/**
 * Checks and requests Android permissions for the screen that hosts the WebView.
 */
interface PermissionDelegate {
    fun hasPermission(permission: String): Boolean

    /**
     * The outcome comes through onResult, not as a return value.
     */
    fun requestPermissions(permissions: Array<String>, onResult: (PermissionResult) -> Unit)
}
