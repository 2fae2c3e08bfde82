/*
 * Returns the CaptureTasks task carried by a TaskCompleted event, dropping the event wrapper.
 */
package app.flow

import app.capture.tasks.CaptureTasks
import ui.TaskEvents

private object ResultEventMapper : (TaskEvents.TaskCompleted) -> CaptureTasks {
    override fun invoke(event: TaskEvents.TaskCompleted): CaptureTasks =
        event.task
}
