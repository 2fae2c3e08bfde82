/*
 * Checks that the demo API answers every call with a fixed response decoded from JSON through the
 * default Json instance. Single-value calls are read with blockingGet, and their assertions pin
 * the exact decoded values. Listener-style calls are checked right after they return, which
 * requires the demo to call onSuccess synchronously, in call order. Upload ids are generated per
 * call, so the tests compare ids against each other or check only that they are non-empty.
 */
package app.demo

import com.onfido.api.client.OnfidoAPI
import com.onfido.api.client.data.DeviceInfo
import com.onfido.api.client.data.DocType
import com.onfido.api.client.data.DocumentMediaIntegrity
import com.onfido.api.client.data.DocumentUpload
import com.onfido.api.client.data.InternalDocSide
import com.onfido.api.client.data.LivePhotoUpload
import com.onfido.api.client.data.NfcProperties
import com.onfido.api.client.data.PayloadIntegrity
import com.onfido.api.client.data.PoaDocumentType
import com.onfido.api.client.data.SdkConfiguration
import com.onfido.api.client.data.SdkUploadMetaData
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class OnfidoDemoApiTest {
    private val api = OnfidoDemoApi(Json)
    /**
     * Empty metadata shared by every upload call; none of the assertions depend on its contents.
     */
    private val meta = SdkUploadMetaData()

    @Test
    fun `every api call answers with a demo response decoded from json`() {
        assertEquals(SdkConfiguration("demo", mapOf("enable_document_support_rules" to false)), api.c(DeviceInfo()).blockingGet())
        val upload = api.e(null, DocType.PASSPORT, "GBR", null, null, null).blockingGet()
        // The id is taken from the response itself because it is generated. Type and side are what
        // the assertion fixes.
        assertEquals(DocumentUpload(upload.id, DocType.PASSPORT, InternalDocSide.FRONT), upload)
        // A second call with every argument null must still succeed, and with a different id, so
        // ids are not constants in the JSON.
        assertNotEquals(upload.id, api.e(null, null, null, null, null, null).blockingGet().id)
        assertEquals(listOf("recite", "movement"), api.a().blockingGet().challenges)
        assertEquals("", api.g("d", "v.mp4", meta, DocumentMediaIntegrity(), InternalDocSide.BACK, DocType.PASSPORT, null).blockingGet())
        assertTrue(api.f("v.mp4", "video/mp4", byteArrayOf(), "c", emptyList<Any>(), 3L, emptyList<Any>(), meta, PayloadIntegrity())
            .blockingGet().id.isNotEmpty())
        val poa = api.i("GBR", PoaDocumentType.UTILITY_BILL, null, null, null, null).blockingGet()
        assertEquals(PoaDocumentType.UTILITY_BILL to null, poa.type to poa.country)
        assertTrue(api.b("f", "t", "m", null, null, emptyMap(), byteArrayOf(), meta).blockingGet().mediaId.isNotEmpty())
        // List equality, so every DocType entry must appear in declaration order.
        assertEquals(DocType.entries, api.getSupportedDocuments().blockingGet().supportedDocuments)
        assertEquals(NfcProperties(false, ""), api.j(listOf("doc")).blockingGet())
    }

    @Test
    fun `listener uploads answer at once with the requested document type and side`() {
        // Responses are appended in call order, so index 0 is the h answer and index 1 is the d
        // answer.
        val responses = mutableListOf<Any>()
        val listener = object : OnfidoAPI.b {
            override fun onSuccess(response: Any) {
                responses += response
            }
        }
        api.h("f.jpg", DocType.DRIVING_LICENCE, "image/jpeg", byteArrayOf(), listener, emptyMap(), InternalDocSide.BACK, null, meta)
        api.d("s.jpg", "image/jpeg", byteArrayOf(), false, listener, meta, PayloadIntegrity())

        val document = responses[0] as DocumentUpload
        // The answer echoes the document type and side passed in the call, here DRIVING_LICENCE
        // and BACK.
        assertEquals(DocType.DRIVING_LICENCE to InternalDocSide.BACK, document.type to document.side)
        assertTrue((responses[1] as LivePhotoUpload).id.isNotEmpty())
    }
}
