/*
 * Request body for the encrypt call, sending the UUID under the media_uuid key.
 */
package app.biometrics.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BiometricTokenEncryptionRequest(
    @SerialName("media_uuid")
    val mediaUuid: String
)
