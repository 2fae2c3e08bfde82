// Stand-ins for the API client's request and response types. Responses are decoded from JSON and
// hold just the fields that the demo serializer writes.
package com.onfido.api.client.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class DeviceInfo

class SdkUploadMetaData

class PayloadIntegrity

class DocumentMediaIntegrity

@Serializable
enum class DocType {
    @SerialName("passport") PASSPORT,
    @SerialName("driving_licence") DRIVING_LICENCE,
    @SerialName("national_identity_card") NATIONAL_IDENTITY_CARD
}

@Serializable
enum class InternalDocSide {
    @SerialName("front") FRONT,
    @SerialName("back") BACK
}

@Serializable
enum class PoaDocumentType {
    @SerialName("utility_bill") UTILITY_BILL,
    @SerialName("bank_building_society_statement") BANK_BUILDING_SOCIETY_STATEMENT
}

@Serializable
data class SdkConfiguration(
    val source: String,
    @SerialName("sdk_features") val sdkFeatures: Map<String, Boolean>
)

@Serializable
data class DocumentUpload(val id: String, val type: DocType?, val side: InternalDocSide?)

@Serializable
data class LiveVideoChallenges(val id: String, val challenges: List<String>)

@Serializable
data class LivePhotoUpload(val id: String)

@Serializable
data class LiveVideoUpload(val id: String)

@Serializable
data class PoaDocumentUpload(val id: String, val type: PoaDocumentType?, val country: String?)

@Serializable
data class DocumentMediaUploadResponse(@SerialName("media_id") val mediaId: String)

@Serializable
data class SupportedDocuments(@SerialName("supported_documents") val supportedDocuments: List<DocType>)

@Serializable
data class NfcProperties(
    @SerialName("nfc_supported") val isNfcSupported: Boolean,
    @SerialName("nfc_key") val nfcKey: String
)
