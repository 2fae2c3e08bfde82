/*
 * Predicate passing only AvcHostResult.Error values; successful results and any other objects fail
 * the test.
 */
package app.flow

import com.onfido.android.sdk.capture.component.active.video.capture.presentation.host.MotionHostFragment.AvcHostResult
import io.reactivex.rxjava3.functions.Predicate

private object MotionErrorFilter : Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is AvcHostResult.Error
}
