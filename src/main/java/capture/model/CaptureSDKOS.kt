/*
 * Serializable operating-system descriptor that holds a single version, kept as a string.
 */
package capture.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.onfido.hosted.web.module.model.CaptureSDKOS")
data class CaptureSDKOS(
  val version: String,
)
