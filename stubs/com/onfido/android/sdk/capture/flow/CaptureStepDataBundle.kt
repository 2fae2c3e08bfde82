// Stand-in for the SDK's description of one capture step.
package com.onfido.android.sdk.capture.flow

import com.onfido.android.sdk.capture.DocumentFormat
import com.onfido.android.sdk.capture.DocumentType
import com.onfido.android.sdk.capture.ui.CaptureType
import com.onfido.android.sdk.capture.utils.CountryCode
import com.onfido.api.client.data.DocSide

data class CaptureStepDataBundle(
    val captureType: CaptureType,
    val documentType: DocumentType? = null,
    val countryCode: CountryCode? = null,
    val docSide: DocSide? = null,
    val documentFormat: DocumentFormat? = null,
    val genericDocPages: Int? = null
)
