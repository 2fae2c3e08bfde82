/*
 * Checks the biometric token API against a local BiometricTokenServer and the JSON form of storage
 * task inputs. The first test builds a Retrofit client with kotlinx JSON and RxJava3 adapters,
 * round-trips a media id through encryption and reads the ApiVersion annotation by reflection; the
 * second checks field names, decoding and equality.
 */
package app.biometrics.network

import api.ApiVersion
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import server.BiometricTokenServer

class BiometricTokenApiTest {
    @Test
    fun `the media uuid is posted and comes back encrypted`() {
        // use closes the server after the block, even when an assertion in it fails.
        BiometricTokenServer().use { server ->
            val api = Retrofit.Builder()
                .baseUrl(server.baseUrl)
                .addConverterFactory(Json.asConverterFactory("application/json".toMediaType()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(BiometricTokenApi::class.java)

            val token = api.encryptBiometricToken(BiometricTokenEncryptionRequest("media-1")).blockingGet().encryptedBiometricToken
            // The token must differ from the media id yet decrypt back to it on the same server.
            assertNotEquals("media-1", token)
            assertEquals("media-1", server.decrypt(token))
        }
        val method = BiometricTokenApi::class.java.getMethod("encryptBiometricToken", BiometricTokenEncryptionRequest::class.java)
        assertEquals("v3.6", method.getAnnotation(ApiVersion::class.java).version)
    }

    @Test
    fun `storage task inputs serialize as media_id and id and compare by their ids`() {
        val input = BiometricTokenStorageTaskInput(listOf(BiometricTokenStorageTaskMediaInput("media-1")))
        val json = Json.encodeToString(input)
        assertEquals("""{"media_id":[{"id":"media-1"}]}""", json)

        val decoded = Json.decodeFromString<BiometricTokenStorageTaskInput>(json)
        assertEquals("media-1", decoded.mediaUuid)
        // A differing second argument still compares equal with the same hash, while a different
        // media id does not.
        val otherUuid = BiometricTokenStorageTaskInput(listOf(BiometricTokenStorageTaskMediaInput("media-1")), "other")
        assertEquals(input, otherUuid)
        assertEquals(input.hashCode(), otherUuid.hashCode())
        assertNotEquals(input, BiometricTokenStorageTaskInput(listOf(BiometricTokenStorageTaskMediaInput("media-2"))))
    }
}
