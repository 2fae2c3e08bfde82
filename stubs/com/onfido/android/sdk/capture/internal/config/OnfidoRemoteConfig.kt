// Stand-in for the SDK's remote configuration: the flags the flows read, as the host sets them.
package com.onfido.android.sdk.capture.internal.config

class OnfidoRemoteConfig(
    val isRefactoredCaptureEnabled: Boolean = false,
    val isStudioUserFlowExitEnabled: Boolean = false
)
