// Stand-in for the SDK's NFC arguments of a document capture screen.
package com.onfido.android.sdk.capture.flow

import com.onfido.android.sdk.capture.model.NFCOptions
import com.onfido.android.sdk.capture.ui.nfc.model.NfcProperties

data class NfcArguments(val nfcOptions: NFCOptions, val capturedNfcData: CapturedNfcData? = null) {
    data class CapturedNfcData(val uploadId: String, val nfcProperties: NfcProperties, val nfcSupported: Boolean)
}
