// Stand-in for the SDK's country codes (a few ISO 3166 alpha-2 codes).
package com.onfido.android.sdk.capture.utils

enum class CountryCode { GB, FR }
