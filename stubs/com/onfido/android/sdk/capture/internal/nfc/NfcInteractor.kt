// Stand-in for the SDK's NFC interactor: NFC is supported when the device has an NFC adapter.
package com.onfido.android.sdk.capture.internal.nfc

import android.nfc.NfcAdapter

class NfcInteractor(private val nfcAdapter: NfcAdapter?) {
    val isNfcSupported: Boolean
        get() = nfcAdapter != null
}
