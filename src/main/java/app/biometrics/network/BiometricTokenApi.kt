/*
 * Retrofit call that POSTs a media UUID and yields the encrypted biometric token as one RxJava
 * Single value or error.
 */
package app.biometrics.network

import api.ApiVersion
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface BiometricTokenApi {
    @ApiVersion(version = "v3.6")
    @POST("biometrics/media/encrypt")
    fun encryptBiometricToken(
        @Body
        request: BiometricTokenEncryptionRequest
    ): Single<BiometricTokenEncryptionResponse>
}
