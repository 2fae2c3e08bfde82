/*
 * Predicate keeping only TaskEvents.TaskCompleted items; every other object is dropped.
 */
package app.flow

import io.reactivex.rxjava3.functions.Predicate
import ui.TaskEvents

private object ResultEventFilter : Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is TaskEvents.TaskCompleted
}
