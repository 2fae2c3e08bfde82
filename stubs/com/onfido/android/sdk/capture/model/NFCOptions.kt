// Stand-in for the SDK's NFC options of a document task.
package com.onfido.android.sdk.capture.model

sealed class NFCOptions {
    object Disabled : NFCOptions()

    sealed class Enabled : NFCOptions() {
        object Optional : Enabled()
        object Required : Enabled()
    }
}

fun isRequired(nfcOptions: NFCOptions): Boolean = nfcOptions == NFCOptions.Enabled.Required
