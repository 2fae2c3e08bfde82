/*
 * Predicate that keeps only FlowFinishTask values; other task types and objects fail.
 */
package app.flow

import io.reactivex.rxjava3.functions.Predicate
import app.capture.tasks.CaptureTasks

private object OutcomeFilter : Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is CaptureTasks.FlowFinishTask
}
