/*
 * ServiceModule hands one, such as WorkflowService, to every new SubmitTaskCompletionUseCase that
 * it builds.
 */
package data

import io.reactivex.rxjava3.core.Completable
import kotlinx.serialization.json.JsonElement

/**
 * Sends a task's completion, its output as JSON, to the workflow service.
 */
interface FlowDataSource {
    fun completeTask(taskId: String, output: JsonElement): Completable
}
