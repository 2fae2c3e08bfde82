/*
 * Produces the demo API's fixed payloads as JSON maps and objects. Every upload-like response gets
 * a fresh UUID from newId, so repeated calls never return the same id. Other fields are either
 * passed in by the caller or fixed: the config turns off document support rules, the challenges
 * are always the same two, and NFC is reported as unsupported.
 */
package app.demo

import com.onfido.api.client.data.DocType
import com.onfido.api.client.data.InternalDocSide
import com.onfido.api.client.data.PoaDocumentType
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * Builds the JSON of the demo API's responses. Every upload gets a new random id.
 */
internal class OnfidoDemoSerializer {

    fun serializeSDKConfig(): JsonObject = buildJsonObject {
        put("source", "demo")
        putJsonObject("sdk_features") {
            put("enable_document_support_rules", false)
        }
    }

    /**
     * A null type or side is encoded as JSON null, because the reified type is nullable.
     */
    fun serializeDocumentUpload(type: DocType?, side: InternalDocSide?): Map<String, JsonElement> = mapOf(
        "id" to newId(),
        "type" to Json.encodeToJsonElement(type),
        "side" to Json.encodeToJsonElement(side),
    )

    fun serializeLiveVideoChallenges(): JsonObject = buildJsonObject {
        put("id", newId())
        // The challenges always come in the same order: recite, then movement.
        put("challenges", buildJsonArray {
            add(JsonPrimitive("recite"))
            add(JsonPrimitive("movement"))
        })
    }

    fun serializeLivePhotoUpload(): JsonObject = buildJsonObject { put("id", newId()) }

    fun serializeLiveVideoUpload(): JsonObject = buildJsonObject { put("id", newId()) }

    /**
     * JsonPrimitive(null) gives JSON null when no country is passed.
     */
    fun serializePoaDocumentUpload(type: PoaDocumentType?, country: String?): Map<String, JsonElement> = mapOf(
        "id" to newId(),
        "type" to Json.encodeToJsonElement(type),
        "country" to JsonPrimitive(country),
    )

    /**
     * This response uses the key "media_id" instead of "id".
     */
    fun serializeBinaryUpload(): Map<String, JsonElement> = mapOf("media_id" to newId())

    /**
     * Lists every DocType entry, in declaration order.
     */
    fun supportedDocuments(): Map<String, JsonElement> =
        mapOf("supported_documents" to Json.encodeToJsonElement(DocType.entries.toList()))

    fun serializeNfcProperties(): Map<String, JsonElement> = mapOf(
        "nfc_supported" to JsonPrimitive(false),
        "nfc_key" to JsonPrimitive(""),
    )

    /**
     * The UUID is random, so the ids differ between calls and between responses.
     */
    private fun newId() = JsonPrimitive(UUID.randomUUID().toString())
}
