// Stand-in for the SDK's document capture screen key and the result it sends back.
package com.onfido.android.sdk.capture.ui.camera.document

import com.onfido.android.sdk.capture.flow.CaptureStepDataBundle
import com.onfido.android.sdk.capture.flow.NfcArguments
import com.onfido.android.sdk.capture.internal.navigation.Screen
import com.onfido.android.sdk.capture.ui.nfc.model.NfcProperties

data class DocumentCaptureScreen(
    val captureDataBundle: CaptureStepDataBundle,
    val shouldShowMessageCard: Boolean,
    val nfcArguments: NfcArguments
) : Screen {
    sealed class DocumentCaptureResult {
        data class Completed(
            val documentData: CaptureStepDataBundle,
            val uploadId: String,
            val videoUploadId: String?,
            val nfcProperties: NfcProperties?,
            val isNfcSupported: Boolean
        ) : DocumentCaptureResult()
    }
}
