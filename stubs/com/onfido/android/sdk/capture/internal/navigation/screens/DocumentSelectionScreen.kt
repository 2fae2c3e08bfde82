// Stand-in for the SDK's document selection screen key.
package com.onfido.android.sdk.capture.internal.navigation.screens

import com.onfido.android.sdk.capture.internal.navigation.Screen
import com.onfido.android.sdk.capture.utils.CountryCode

data class DocumentSelectionScreen(
    val countryCode: CountryCode?,
    val isNfcRequired: Boolean,
    val shouldShowHeader: Boolean
) : Screen
