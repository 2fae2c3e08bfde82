package capture.model

import kotlinx.serialization.Serializable

/**
 * Where the hosted module runs: the OS, the studio task and the theme.
 */
@Serializable
data class CaptureSDKContext(
  val os: CaptureSDKOS,
  val studio: CaptureSDKStudio,
  val theme: CaptureSDKTheme,
)
