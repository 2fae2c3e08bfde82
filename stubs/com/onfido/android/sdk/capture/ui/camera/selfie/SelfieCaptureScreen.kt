// Stand-in for the SDK's selfie capture screen key and the result it sends back.
package com.onfido.android.sdk.capture.ui.camera.selfie

import com.onfido.android.sdk.capture.internal.model.UploadedArtifact
import com.onfido.android.sdk.capture.internal.navigation.Screen

object SelfieCaptureScreen : Screen {
    sealed class SelfieCaptureResult {
        data class Completed(val uploadedArtifact: UploadedArtifact) : SelfieCaptureResult()
        object Error : SelfieCaptureResult()
    }
}
