/*
 * Two singleton events; as the class is sealed, a when over them is exhaustive.
 */
package events

sealed class WorkflowEvent {
    object CaptureStepEvent : WorkflowEvent()
    object CaptureStepDone : WorkflowEvent()
}
