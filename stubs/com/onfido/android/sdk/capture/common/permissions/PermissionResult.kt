// Stand-in for the SDK's permission request result.
package com.onfido.android.sdk.capture.common.permissions

sealed class PermissionResult {
    object Granted : PermissionResult()
    object Canceled : PermissionResult()
}
