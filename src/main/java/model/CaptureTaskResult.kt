/*
 * Both variants expose uploadId and the optional videoUploadId through the abstract members, so
 * callers read them without a type check; only WithNfc adds NFC properties and the nfcSupported
 * flag.
 */
package model

import com.onfido.android.sdk.capture.ui.nfc.model.NfcProperties

/**
 * The uploads of one captured document side, with the NFC data read from it if any.
 */
sealed class CaptureTaskResult {
    abstract val uploadId: String
    abstract val videoUploadId: String?

    data class WithNfc(
        override val uploadId: String,
        override val videoUploadId: String?,
        val nfcProperties: NfcProperties,
        val nfcSupported: Boolean
    ) : CaptureTaskResult()

    data class WithoutNfc(
        override val uploadId: String,
        override val videoUploadId: String?
    ) : CaptureTaskResult()
}
