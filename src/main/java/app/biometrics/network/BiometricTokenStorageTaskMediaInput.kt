/*
 * Serializable media item whose UUID travels under the JSON key id; equality, hash and text form
 * all rest on that one UUID.
 */
package app.biometrics.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BiometricTokenStorageTaskMediaInput(
    @SerialName("id")
    val mediaUuid: String
) {

    /**
     * Value equality lets a parent input's list comparison match items by UUID rather than by
     * identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiometricTokenStorageTaskMediaInput) return false

        if (mediaUuid != other.mediaUuid) return false

        return true
    }

    override fun hashCode(): Int {
        return mediaUuid.hashCode()
    }

    override fun toString(): String {
        return "BiometricTokenStorageTaskMediaInput(" +
            "mediaUuid=$mediaUuid" +
            ")"
    }
}
