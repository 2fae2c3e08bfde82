// Stand-in for the SDK's NFC properties of a captured document.
package com.onfido.android.sdk.capture.ui.nfc.model

class NfcProperties(
    val isNfcSupported: Boolean,
    val nfcKey: String,
    val aaChallenge: ByteArray,
    val canNumber: String?
)
