// Stand-in for the workflow's store of the documents a document task accepts.
package com.onfido.android.sdk.workflow.internal.workflow.tasks.documentupload

import com.onfido.android.sdk.capture.DocumentType
import com.onfido.android.sdk.capture.utils.CountryCode

class WorkflowSupportedDocumentsStore {
    var supportedDocuments: Map<CountryCode, List<DocumentType>> = emptyMap()
        private set

    fun save(documents: Map<CountryCode, List<DocumentType>>) {
        supportedDocuments = documents
    }
}
