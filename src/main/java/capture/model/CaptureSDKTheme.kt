package capture.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * CaptureSDKTheme class for representing the theme name and configuration for the theme
 */
@Serializable
@SerialName("com.onfido.hosted.web.module.model.CaptureSDKTheme")
data class CaptureSDKTheme(
  val config: Map<String, String>,
  val name: String
)
