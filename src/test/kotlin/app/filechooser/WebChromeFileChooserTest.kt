/*
 * Tests the WebView file chooser and media permission handling through fake permission and picker
 * delegates that answer synchronously. The mutable fields steer the fakes: which permissions count
 * as held, what a request answers, and what a capture returns. The fakes also record each request
 * and the accept types. onShowFileChooser either checks CAMERA and captures, or passes the accept
 * types to the picker. onPermissionRequest maps WebView resources to Android permissions, requests
 * only the missing ones, then grants the mapped resources or denies the request.
 */
package app.filechooser

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebView
import com.onfido.android.sdk.capture.common.permissions.PermissionResult
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WebChromeFileChooserTest {
    private val photo = Uri.parse("content://files/photo.jpg")
    private val held = mutableSetOf<String>()
    /**
     * One inner list per requestPermissions call, so the size counts calls rather than
     * permissions.
     */
    private val requested = mutableListOf<List<String>>()
    /**
     * The result every permission request receives. Granted unless a test changes it.
     */
    private var answer: PermissionResult = PermissionResult.Granted
    /**
     * Set to null to model a capture that returns nothing.
     */
    private var capturedUri: Uri? = photo
    private var acceptTypes: List<String>? = null

    private val chooser = WebChromeFileChooser(
        object : PermissionDelegate {
            override fun hasPermission(permission: String) = permission in held
            override fun requestPermissions(permissions: Array<String>, onResult: (PermissionResult) -> Unit) {
                requested += permissions.toList()
                onResult(answer)
            }
        },
        object : PickerDelegate {
            override fun capture(onResult: (Uri?) -> Unit) = onResult(capturedUri)
            override fun pickFiles(acceptTypes: Array<String>, onResult: (Uri?) -> Unit) {
                this@WebChromeFileChooserTest.acceptTypes = acceptTypes.toList()
                onResult(photo)
            }
        }
    )

    private fun choose(capture: Boolean): List<Uri> {
        val received = mutableListOf<Uri>()
        val params = object : FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = capture
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        }
        chooser.onShowFileChooser(WebView(RuntimeEnvironment.getApplication()), ValueCallback { received += it }, params)
        return received
    }

    /**
     * Records the grant and deny calls. granted stays null when grant is never called.
     */
    private class Request(private val resources: Array<String>) : PermissionRequest() {
        var granted: List<String>? = null
        var denied = false
        override fun getOrigin(): Uri = Uri.parse("https://module.test")
        override fun getResources() = resources
        override fun grant(resources: Array<String>) {
            granted = resources.toList()
        }
        override fun deny() {
            denied = true
        }
    }

    @Test
    fun `capture asks for the camera when it is not held and returns the captured photo`() {
        // CAMERA starts unheld, so one request asks for exactly CAMERA before the captured photo
        // comes back.
        assertEquals(listOf(photo), choose(capture = true))
        assertEquals(listOf(listOf(Manifest.permission.CAMERA)), requested)
    }

    @Test
    fun `a cancelled camera permission or an empty capture gives no files`() {
        // A cancelled permission gives no files.
        answer = PermissionResult.Canceled
        assertEquals(emptyList<Uri>(), choose(capture = true))
        // With CAMERA held, no new request is made. A null capture still gives no files, so the
        // request count stays at one.
        held += Manifest.permission.CAMERA
        capturedUri = null
        assertEquals(emptyList<Uri>(), choose(capture = true))
        assertEquals(1, requested.size)
    }

    @Test
    fun `a pick passes the accept types and returns the picked file`() {
        assertEquals(listOf(photo), choose(capture = false))
        // Accept types reach the picker unchanged.
        assertEquals(listOf("image/*"), acceptTypes)
    }

    @Test
    fun `media requests ask only for what is not held, then grant the mapped resources or deny`() {
        // Only CAMERA is held, so a video-plus-audio request asks only for RECORD_AUDIO.
        held += Manifest.permission.CAMERA
        val request = Request(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE, "other"))
        chooser.onPermissionRequest(request)
        assertEquals(listOf(listOf(Manifest.permission.RECORD_AUDIO)), requested)
        // The grant keeps the mapped resources in request order and drops "other", which maps to
        // no permission.
        assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE), request.granted)

        answer = PermissionResult.Canceled
        val cancelled = Request(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
        chooser.onPermissionRequest(cancelled)
        // A cancelled request is denied and never granted.
        assertEquals(true to null, cancelled.denied to cancelled.granted)

        held += Manifest.permission.RECORD_AUDIO
        val allHeld = Request(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
        // With every needed permission held, the grant happens without a request, so the total
        // stays at two calls.
        chooser.onPermissionRequest(allHeld)
        assertEquals(listOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE), allHeld.granted)
        assertEquals(2, requested.size)
    }

    @Test
    fun `the default video poster is a 10x10 bitmap`() {
        val poster = chooser.defaultVideoPoster
        // Width and height are compared together, so a failure shows both.
        assertArrayEquals(intArrayOf(10, 10), intArrayOf(poster.width, poster.height))
    }
}
