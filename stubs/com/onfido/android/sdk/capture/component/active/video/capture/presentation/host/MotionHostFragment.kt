// Stand-in for the result that the SDK's motion capture screen sends back.
package com.onfido.android.sdk.capture.component.active.video.capture.presentation.host

import com.onfido.android.sdk.capture.internal.model.UploadedArtifact

class MotionHostFragment {
    sealed class AvcHostResult {
        data class Completed(val uploadedArtifact: UploadedArtifact) : AvcHostResult()
        object Error : AvcHostResult()
    }
}
