package app.flow

import io.reactivex.rxjava3.functions.Function

// Adapts a Kotlin function to an RxJava Function.
private class FunctionApplier(private val function: (Any) -> Any) : Function<Any, Any> {
    /**
     * Any exception the function throws reaches RxJava, which turns it into a stream error.
     */
    override fun apply(t: Any): Any = function(t)
}
