/*
 * Serializable model linking a workflow run id to its task, keeping configuration as untyped JSON.
 */
package capture.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
@SerialName("com.onfido.hosted.web.module.model.CaptureSDKStudio")
data class CaptureSDKStudio(
  val workflowRunId: String,
  val task: CaptureSDKStudioTask,
  val configuration: JsonObject,
)
