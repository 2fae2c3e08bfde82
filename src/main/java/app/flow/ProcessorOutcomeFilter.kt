package app.flow

import io.reactivex.rxjava3.functions.Predicate
import app.capture.tasks.CaptureTasks

/**
 * Keeps only DocumentTask values. Other CaptureTasks subtypes and non-task items are
 * dropped.
 */
private object ProcessorOutcomeFilter : Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is CaptureTasks.DocumentTask
}
