// Stand-in for the SDK's capture types.
package com.onfido.android.sdk.capture.ui

enum class CaptureType { DOCUMENT, FACE, VIDEO }
