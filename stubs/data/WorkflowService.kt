// Stand-in for the workflow service that receives task completions: it records each task's
// completion and refuses a task that is completed twice.
package data

import io.reactivex.rxjava3.core.Completable
import kotlinx.serialization.json.JsonElement

class WorkflowService : FlowDataSource {
    private val completed = LinkedHashMap<String, JsonElement>()

    val completions: Map<String, JsonElement>
        get() = synchronized(completed) { LinkedHashMap(completed) }

    override fun completeTask(taskId: String, output: JsonElement): Completable = Completable.fromAction {
        synchronized(completed) {
            check(taskId !in completed) { "Task $taskId is already completed" }
            completed[taskId] = output
        }
    }
}
