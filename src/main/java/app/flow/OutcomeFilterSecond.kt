package app.flow

import io.reactivex.rxjava3.functions.Predicate
import app.capture.tasks.CaptureTasks

/**
 * Keeps only ActivateTask values. Other task subtypes are dropped.
 */
private object OutcomeFilterSecond : Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is CaptureTasks.ActivateTask
}
