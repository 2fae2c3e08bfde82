/*
 * Predicate that passes only WorkflowEvent.CaptureStepEvent items and drops every other object.
 */
package app.flow

import events.WorkflowEvent
import io.reactivex.rxjava3.functions.Predicate

private object CaptureStepFilter : Predicate<Any> {
    override fun test(t: Any): Boolean = t is WorkflowEvent.CaptureStepEvent
}
