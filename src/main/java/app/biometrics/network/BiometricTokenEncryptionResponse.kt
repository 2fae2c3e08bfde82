/*
 * Response body of the encrypt call, read from the encrypted_biometric_token JSON key.
 */
package app.biometrics.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BiometricTokenEncryptionResponse(
    @SerialName("encrypted_biometric_token")
    val encryptedBiometricToken: String
)
