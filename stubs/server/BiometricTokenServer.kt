// Stand-in for the HTTP endpoint that encrypts biometric media UUIDs: an HTTP server on this
// machine that encrypts each received UUID with AES-GCM under a key of its own. The host it binds
// comes from the system property biometric.server.host (default localhost).
package server

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class BiometricTokenServer : AutoCloseable {
    private val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
    private val random = SecureRandom()
    private val server = HttpServer.create(
        InetSocketAddress(System.getProperty("biometric.server.host", "localhost"), 0), 0
    )

    val baseUrl: String
        get() = "http://${server.address.hostString}:${server.address.port}/"

    init {
        server.createContext("/biometrics/media/encrypt") { exchange ->
            val request = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString())
            val mediaUuid = request.jsonObject.getValue("media_uuid").jsonPrimitive.content
            val body = buildJsonObject { put("encrypted_biometric_token", encrypt(mediaUuid)) }
                .toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    private fun encrypt(text: String): String {
        val iv = ByteArray(IV_SIZE).also(random::nextBytes)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(TAG_BITS, iv))
        return Base64.getEncoder().encodeToString(iv + cipher.doFinal(text.toByteArray()))
    }

    fun decrypt(token: String): String {
        val bytes = Base64.getDecoder().decode(token)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_BITS, bytes, 0, IV_SIZE))
        return cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE).decodeToString()
    }

    override fun close() = server.stop(0)

    private companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val IV_SIZE = 12
        const val TAG_BITS = 128
    }
}
