/*
 * SubmitTaskAction wraps the JSON object to submit and ErrorAction a message; both implement
 * HostedWebModuleResult.
 */
package capture.model

import kotlinx.serialization.json.JsonObject

/**
 * What a hosted web module hands back: nothing, task data to submit, or an error.
 */
sealed interface HostedWebModuleResult

data class SubmitTaskAction(val data: JsonObject) : HostedWebModuleResult

data class ErrorAction(val message: String) : HostedWebModuleResult
