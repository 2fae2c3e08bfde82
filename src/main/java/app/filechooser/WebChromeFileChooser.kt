/*
 * Connects a WebView's file inputs and media permission prompts to host-supplied permission and
 * picker delegates. onShowFileChooser takes one of two paths. Capture-enabled inputs check the
 * camera permission, then take a photo through the picker. Other inputs open the file picker with
 * the page's accept types. onPermissionRequest maps the page's video and audio capture resources
 * to Android permissions and asks only for the ones still missing before granting or denying.
 */
package app.filechooser

import android.Manifest
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.onfido.android.sdk.capture.common.permissions.PermissionResult

internal class WebChromeFileChooser(
    private val permissionDelegate: PermissionDelegate,
    private val pickerDelegate: PickerDelegate
) : WebChromeClient() {

    /**
     * The camera permission is checked first, and a request is made only when it is missing. A
     * Canceled result hands the page an empty array so its input is released. A Granted result
     * goes on to capture.
     */
    private fun ensureCameraAndCapture(filePathCallback: ValueCallback<Array<Uri>>) {
        if (permissionDelegate.hasPermission(Manifest.permission.CAMERA)) {
            launchCameraCapture(filePathCallback)
        } else {
            permissionDelegate.requestPermissions(
                arrayOf(Manifest.permission.CAMERA)
            ) { result ->
                if (result == PermissionResult.Canceled) {
                    filePathCallback.onReceiveValue(arrayOf())
                }
                if (result is PermissionResult.Granted) {
                    launchCameraCapture(filePathCallback)
                }
            }
        }
    }

    private fun launchCameraCapture(filePathCallback: ValueCallback<Array<Uri>>) {
        // A null URI from capture becomes an empty array, so the page receives either exactly one
        // URI or none.
        pickerDelegate.capture { uri ->
            if (uri != null) {
                filePathCallback.onReceiveValue(arrayOf(uri))
            } else {
                filePathCallback.onReceiveValue(arrayOf())
            }
        }
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {

        if (fileChooserParams.isCaptureEnabled) {
            ensureCameraAndCapture(filePathCallback)
        } else {
            val acceptTypes = fileChooserParams.acceptTypes
            // The accept types are passed through unchanged, and at most one picked URI is handed
            // back to the page.
            pickerDelegate.pickFiles(acceptTypes) { uri ->
                if (uri != null) {
                    filePathCallback.onReceiveValue(arrayOf(uri))
                } else {
                    filePathCallback.onReceiveValue(arrayOf())
                }
            }
        }

        // Returning true tells WebView that this client takes charge of calling filePathCallback.
        return true
    }

    /**
     * Maps requested video/audio capture resources to Android permissions,
     * requests the missing ones and then grants or denies the request
     */
    override fun onPermissionRequest(request: PermissionRequest) {

        // These lists are filled side by side. Resources other than video and audio capture are
        // dropped, so they are never granted.
        val permissions = ArrayList<String>()
        val resources = ArrayList<String>()

        request.resources?.forEach { requestedResource ->
            when (requestedResource) {
                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                    permissions.add(Manifest.permission.CAMERA)
                    resources.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
                }

                PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                    permissions.add(Manifest.permission.RECORD_AUDIO)
                    resources.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
                }
            }
        }

        // Only permissions not already held are requested. If both are held, or nothing was
        // recognised, the request is granted at once with the collected resources.
        val permissionsToRequest = ArrayList<String>()
        permissions.forEach { permission ->
            if (!permissionDelegate.hasPermission(permission)) {
                permissionsToRequest.add(permission)
            }
        }

        if (permissionsToRequest.isNotEmpty()) {
            permissionDelegate.requestPermissions(permissionsToRequest.toTypedArray()) {
                if (it == PermissionResult.Canceled) {
                    request.deny()
                }

                if (it is PermissionResult.Granted) {
                    request.grant(resources.toTypedArray())
                }
            }
        } else {
            request.grant(resources.toTypedArray())
        }
    }

    override fun getDefaultVideoPoster(): Bitmap {
        // This replaces WebView's default poster with a small 10x10 bitmap that starts fully
        // transparent.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }
}
