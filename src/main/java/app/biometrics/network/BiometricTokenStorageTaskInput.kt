/*
 * Serializable task input holding media items under the media_id key, plus one UUID taken from
 * them.
 */
package app.biometrics.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BiometricTokenStorageTaskInput(
    @SerialName("media_id")
    private var mediaIds: List<BiometricTokenStorageTaskMediaInput>,
    val mediaUuid: String = mediaIds[0].mediaUuid,
) {
    /**
     * Equality and hash use only the list, so a differing mediaUuid does not make two inputs
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiometricTokenStorageTaskInput) return false

        if (mediaIds != other.mediaIds) return false

        return true
    }

    override fun hashCode(): Int {
        return mediaIds.hashCode()
    }

    override fun toString(): String {
        return "BiometricTokenStorageTaskInput(ids=$mediaIds)"
    }
}
