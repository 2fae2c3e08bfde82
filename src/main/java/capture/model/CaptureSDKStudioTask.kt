package capture.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Contains information about the studio task
 */
@Serializable
@SerialName("com.onfido.hosted.web.module.model.CaptureSDKStudioTask")
data class CaptureSDKStudioTask(
  val taskDefinitionId: String,
  val taskId: String
)
