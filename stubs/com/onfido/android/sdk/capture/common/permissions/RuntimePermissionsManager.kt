// Stand-in for the SDK's runtime permissions manager: checks, through a Context, the Android
// permissions that a capture type needs.
package com.onfido.android.sdk.capture.common.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import com.onfido.android.sdk.capture.ui.CaptureType

class RuntimePermissionsManager(private val context: Context) {
    fun hasPermissionsForCaptureType(captureType: CaptureType): Boolean {
        val permissions = when (captureType) {
            CaptureType.VIDEO -> listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            CaptureType.DOCUMENT, CaptureType.FACE -> listOf(Manifest.permission.CAMERA)
        }
        return permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
    }
}
