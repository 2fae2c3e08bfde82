// Stand-in for the SDK's API client interface, with the members that the demo API overrides.
package com.onfido.api.client

import com.onfido.api.client.data.DeviceInfo
import com.onfido.api.client.data.DocType
import com.onfido.api.client.data.DocumentMediaIntegrity
import com.onfido.api.client.data.DocumentMediaUploadResponse
import com.onfido.api.client.data.DocumentUpload
import com.onfido.api.client.data.InternalDocSide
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

interface OnfidoAPI {
    /** Receives the response of an upload made with a listener. */
    interface b {
        fun onSuccess(response: Any)
    }

    fun c(deviceInfo: DeviceInfo): Single<SdkConfiguration>

    fun e(
        authorizationToken: String?,
        documentType: DocType?,
        country: String?,
        file: String?,
        fileData: ByteArray?,
        sdkUploadMetaData: SdkUploadMetaData?
    ): Single<DocumentUpload>

    fun h(
        fileName: String,
        documentType: DocType,
        fileType: String,
        data: ByteArray,
        listener: b,
        validations: Map<String, Boolean>,
        side: InternalDocSide?,
        description: String?,
        sdkUploadMetaData: SdkUploadMetaData
    )

    fun a(): Single<LiveVideoChallenges>

    fun d(
        fileName: String,
        fileType: String,
        data: ByteArray,
        isPassportPresent: Boolean,
        listener: b,
        sdkUploadMetaData: SdkUploadMetaData,
        payloadIntegrity: PayloadIntegrity
    )

    fun g(
        documentId: String,
        videoPath: String,
        sdkUploadMetaData: SdkUploadMetaData,
        documentMediaIntegrity: DocumentMediaIntegrity,
        docSide: InternalDocSide,
        docType: DocType,
        imageBurstKey: String?
    ): Single<String>

    fun f(
        fileName: String,
        fileType: String,
        data: ByteArray,
        challengeId: String,
        challengeList: List<*>,
        duration: Long,
        languages: List<*>,
        sdkUploadMetaData: SdkUploadMetaData,
        payloadIntegrity: PayloadIntegrity
    ): Single<LiveVideoUpload>

    fun i(
        country: String?,
        documentType: PoaDocumentType?,
        sdkSource: String?,
        encodedDocument: ByteArray?,
        contentType: String?,
        sdkUploadMetaData: SdkUploadMetaData?
    ): Single<PoaDocumentUpload>

    fun b(
        fileName: String,
        fileType: String,
        mediaType: String,
        payloadIntegrityVersion: String?,
        uploadTimestamp: String?,
        validations: Map<String, Boolean>,
        data: ByteArray,
        sdkUploadMetaData: SdkUploadMetaData
    ): Single<DocumentMediaUploadResponse>

    fun getSupportedDocuments(): Single<SupportedDocuments>

    fun j(documentIds: List<String>): Single<NfcProperties>
}
