/*
 * A predicate that accepts only completed capture steps from a mixed stream.
 */
package app.flow

import events.WorkflowEvent
import io.reactivex.rxjava3.functions.Predicate

/**
 * Keeps only CaptureStepDone, unlike CaptureStepFilter, which keeps CaptureStepEvent.
 */
private object CaptureStepDoneFilter : Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is WorkflowEvent.CaptureStepDone
}
