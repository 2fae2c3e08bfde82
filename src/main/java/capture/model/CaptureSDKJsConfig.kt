/*
 * Serializable JS configuration that pairs a required bootstrap with a required context, both
 * non-null.
 */
package capture.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.onfido.hosted.web.module.model.CaptureSDKJsConfig")
data class CaptureSDKJsConfig(
  val bootstrap: CaptureSDKBootstrap,
  val context: CaptureSDKContext,
)
