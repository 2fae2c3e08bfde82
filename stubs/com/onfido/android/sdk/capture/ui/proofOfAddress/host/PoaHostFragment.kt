// Stand-in for the result that the SDK's proof-of-address screen sends back.
package com.onfido.android.sdk.capture.ui.proofOfAddress.host

class PoaHostFragment {
    sealed class PoaResult {
        data class OnDocumentSubmittedResult(val documentId: String) : PoaResult()
        object Canceled : PoaResult()
        object Exit : PoaResult()
    }
}
