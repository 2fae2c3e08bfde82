// Stand-in for the SDK's uploaded media artifact.
package com.onfido.android.sdk.capture.internal.model

data class UploadedArtifact(val id: String)
