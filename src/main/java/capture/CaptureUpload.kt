/*
 * Pairs an optional upload id with its kind: photo, video or NFC media.
 */
package capture

import kotlinx.serialization.Serializable

/**
 * One upload submitted with a document task.
 */
@Serializable
data class CaptureUpload(val id: String?, val type: UploadType) {
    enum class UploadType { DOCUMENT_PHOTO, DOCUMENT_VIDEO, NFC_MEDIA }
}
