// Stand-in for the SDK's document formats.
package com.onfido.android.sdk.capture

enum class DocumentFormat { CARD, FOLDED }
