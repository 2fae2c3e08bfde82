/*
 * Sealed task event; TaskCompleted carries the finished capture task.
 */
package ui

import app.capture.tasks.CaptureTasks

sealed class TaskEvents {
    data class TaskCompleted(val task: CaptureTasks) : TaskEvents()
}
