/*
 * Answers the OnfidoAPI calls locally, with no network: all overrides except g ignore their
 * uploaded bytes and decode a JSON element from OnfidoDemoSerializer into the expected result type
 * with the injected Json parser. Results reach callers in three ways: deferred Singles from
 * fromCallable, eager Singles from just, and direct listener callbacks. The only state is one
 * serializer, which the class creates and every method except g reads.
 */
package app.demo

import com.onfido.api.client.OnfidoAPI
import com.onfido.api.client.data.DeviceInfo
import com.onfido.api.client.data.DocType
import com.onfido.api.client.data.DocumentMediaIntegrity
import com.onfido.api.client.data.DocumentMediaUploadResponse
import com.onfido.api.client.data.DocumentUpload
import com.onfido.api.client.data.InternalDocSide
import com.onfido.api.client.data.LivePhotoUpload
import com.onfido.api.client.data.LiveVideoChallenges
import com.onfido.api.client.data.LiveVideoUpload
import com.onfido.api.client.data.NfcProperties
import com.onfido.api.client.data.PayloadIntegrity
import com.onfido.api.client.data.PoaDocumentType
import com.onfido.api.client.data.PoaDocumentUpload
import com.onfido.api.client.data.SdkConfiguration
import com.onfido.api.client.data.SdkUploadMetaData
import com.onfido.api.client.data.SupportedDocuments

import io.reactivex.rxjava3.core.Single

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

// OnfidoAPI stand-in that answers every call with canned responses built by OnfidoDemoSerializer.
class OnfidoDemoApi(private val jsonParser: Json) : OnfidoAPI {
    /**
     * Each OnfidoDemoApi builds its own serializer, so separate instances share no serializer.
     */
    private val serializer = OnfidoDemoSerializer()

    /**
     * fromCallable defers serializing and decoding until subscription, so a decode failure arrives
     * as onError rather than being thrown from c; deviceInfo is unused.
     */
    override fun c(deviceInfo: DeviceInfo): Single<SdkConfiguration> =
            Single.fromCallable {
                val jsonConfig = serializer.serializeSDKConfig()
                jsonParser.decodeFromJsonElement<SdkConfiguration>(jsonConfig)
            }

    /**
     * Single.just evaluates its argument as e is called, so any decode exception is thrown to the
     * caller instead of going to onError. The side is fixed at FRONT and only documentType is
     * passed on; the token, country, file, bytes and metadata are ignored.
     */
    override fun e(
            authorizationToken: String?,
            documentType: DocType?,
            country: String?,
            file: String?,
            fileData: ByteArray?,
            sdkUploadMetaData: SdkUploadMetaData?
    ): Single<DocumentUpload> = Single.just(
            jsonParser.decodeFromJsonElement<DocumentUpload>(
                    JsonObject(serializer.serializeDocumentUpload(documentType, InternalDocSide.FRONT)))
    )

    /**
     * Reports success on the listener at once on the calling thread, before h returns, with a
     * DocumentUpload built from documentType and side. The bytes and validations are not checked,
     * and no failure path is used unless decoding throws.
     */
    override fun h(
            fileName: String,
            documentType: DocType,
            fileType: String,
            data: ByteArray,
            listener: OnfidoAPI.b,
            validations: Map<String, Boolean>,
            side: InternalDocSide?,
            description: String?,
            sdkUploadMetaData: SdkUploadMetaData
    ) = listener.onSuccess(jsonParser.decodeFromJsonElement<DocumentUpload>(
            JsonObject(serializer.serializeDocumentUpload(documentType, side))))

    /**
     * Decoded lazily on subscription, like c.
     */
    override fun a(): Single<LiveVideoChallenges> = Single.fromCallable {
        jsonParser.decodeFromJsonElement<LiveVideoChallenges>(
                serializer.serializeLiveVideoChallenges())
    }

    /**
     * Calls listener.onSuccess synchronously with a LivePhotoUpload built from the serializer
     * element as it is, with no JsonObject wrapper, and ignores all parameters, including
     * isPassportPresent.
     */
    override fun d(
            fileName: String,
            fileType: String,
            data: ByteArray,
            isPassportPresent: Boolean,
            listener: OnfidoAPI.b,
            sdkUploadMetaData: SdkUploadMetaData,
            payloadIntegrity: PayloadIntegrity
    ) = listener.onSuccess(jsonParser.decodeFromJsonElement<LivePhotoUpload>(
            serializer.serializeLivePhotoUpload()))

    /**
     * Returns an empty string at once without touching the serializer, so the result is the same
     * for any document, side or burst key.
     */
    override fun g(
            documentId: String,
            videoPath: String,
            sdkUploadMetaData: SdkUploadMetaData,
            documentMediaIntegrity: DocumentMediaIntegrity,
            docSide: InternalDocSide,
            docType: DocType,
            imageBurstKey: String?
    ): Single<String> = Single.just("")

    /**
     * Forwards every argument unchanged to submitLiveVideo.
     */
    override fun f(
            fileName: String,
            fileType: String,
            data: ByteArray,
            challengeId: String,
            challengeList: List<*>,
            duration: Long,
            languages: List<*>,
            sdkUploadMetaData: SdkUploadMetaData,
            payloadIntegrity: PayloadIntegrity
    ): Single<LiveVideoUpload> = submitLiveVideo(
            fileName,
            fileType,
            data,
            challengeId,
            challengeList,
            duration,
            languages,
            sdkUploadMetaData,
            payloadIntegrity
    )

    /**
     * Public, so it can be called directly with the same result as f. All arguments are ignored,
     * and the upload is decoded on subscription.
     */
    fun submitLiveVideo(
            fileName: String,
            fileType: String,
            data: ByteArray,
            challengeId: String,
            challengeList: List<*>,
            duration: Long,
            languages: List<*>,
            sdkUploadMetaData: SdkUploadMetaData,
            payloadIntegrity: PayloadIntegrity
    ): Single<LiveVideoUpload> = Single.fromCallable {
        jsonParser.decodeFromJsonElement<LiveVideoUpload>(
                serializer.serializeLiveVideoUpload())
    }

    /**
     * Eager like e; passes documentType with a null second argument, and ignores the country,
     * source, bytes and content type.
     */
    override fun i(
            country: String?,
            documentType: PoaDocumentType?,
            sdkSource: String?,
            encodedDocument: ByteArray?,
            contentType: String?,
            sdkUploadMetaData: SdkUploadMetaData?
    ): Single<PoaDocumentUpload> = Single.just(
            jsonParser.decodeFromJsonElement<PoaDocumentUpload>(
                    JsonObject(serializer.serializePoaDocumentUpload(documentType, null))))

    /**
     * Decoding is deferred to subscription; none of the media fields or validations shape the
     * response.
     */
    override fun b(
            fileName: String,
            fileType: String,
            mediaType: String,
            payloadIntegrityVersion: String?,
            uploadTimestamp: String?,
            validations: Map<String, Boolean>,
            data: ByteArray,
            sdkUploadMetaData: SdkUploadMetaData
    ): Single<DocumentMediaUploadResponse> = Single.fromCallable {
        jsonParser.decodeFromJsonElement<DocumentMediaUploadResponse>(
                JsonObject(serializer.serializeBinaryUpload()))
    }

    /**
     * The serializer's map is wrapped in a JsonObject before decoding, and the list is built again
     * on each subscription.
     */
    override fun getSupportedDocuments(): Single<SupportedDocuments> = Single.fromCallable {
        jsonParser.decodeFromJsonElement<SupportedDocuments>(
                JsonObject(serializer.supportedDocuments()))
    }

    /**
     * documentIds is ignored, so any list, including an empty one, gets the same NfcProperties.
     */
    override fun j(documentIds: List<String>): Single<NfcProperties> = Single.fromCallable {
        jsonParser.decodeFromJsonElement<NfcProperties>(
                JsonObject(serializer.serializeNfcProperties()))
    }
}
