package app.flow

import io.reactivex.rxjava3.functions.Predicate
import app.capture.tasks.CaptureTasks

/**
 * Keeps only MotionTask values. Every other task type fails the test.
 */
private object OutcomeFilterThird : Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is CaptureTasks.MotionTask
}
