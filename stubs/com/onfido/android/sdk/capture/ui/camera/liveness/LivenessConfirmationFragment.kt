// Stand-in for the result that the SDK's liveness confirmation screen sends back.
package com.onfido.android.sdk.capture.ui.camera.liveness

import com.onfido.android.sdk.capture.internal.model.UploadedArtifact

class LivenessConfirmationFragment {
    sealed class LivenessConfirmationResult {
        object Exit : LivenessConfirmationResult()
        data class VideoUploadedSuccessfully(val uploadResult: UploadedArtifact) : LivenessConfirmationResult()

        sealed class OnError : LivenessConfirmationResult() {
            object OnInvalidCertificate : OnError()
            object OnTokenExpired : OnError()
        }
    }
}
