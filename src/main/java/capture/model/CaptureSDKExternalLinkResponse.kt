/*
 * Serializable model of an external link: a URL plus an optional target that says where the link
 * should open.
 */
package capture.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.onfido.hosted.web.module.model.CaptureSDKExternalLinkResponse")
data class CaptureSDKExternalLinkResponse(
  val url: String,
  val target: LinkTarget?
) {
  /**
   * Encoded as the lowercase SerialName strings "browser" or "overlay"; the target field itself
   * may be null.
   */
  @Serializable
  @SerialName("com.onfido.hosted.web.module.model.CaptureSDKExternalLinkResponse.LinkTarget")
  enum class LinkTarget(private val value: String) {
    @SerialName("browser")
    BROWSER("browser"),

    @SerialName("overlay")
    OVERLAY("overlay")
  }
}
