// Stand-in for the SDK's document configuration: which documents have a back side to capture.
package com.onfido.android.sdk.capture.document

import com.onfido.android.sdk.capture.DocumentType

class DocumentConfigurationManager {
    fun backSideCaptureNeeded(documentType: DocumentType, genericDocPages: Int?): Boolean =
        when (documentType) {
            DocumentType.PASSPORT -> false
            DocumentType.GENERIC -> (genericDocPages ?: 1) > 1
            DocumentType.DRIVING_LICENCE, DocumentType.NATIONAL_IDENTITY_CARD -> true
        }
}
