/*
 * A predicate that accepts hosted-module error results from a mixed stream.
 */
package app.flow

import io.reactivex.rxjava3.functions.Predicate
import capture.model.ErrorAction

/**
 * Passes any ErrorAction value. Values of any other type are filtered out.
 */
private object ErrorActionFilter : Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is ErrorAction
}
