/*
 * A predicate that accepts hosted-module tasks. Any other task or value fails.
 */
package app.flow

import io.reactivex.rxjava3.functions.Predicate
import app.capture.tasks.CaptureTasks

/**
 * Keeps only CaptureSdkModuleTask values from a mixed stream of Any.
 */
private object CaptureSdkModuleTaskFilter : Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is CaptureTasks.CaptureSdkModuleTask
}
