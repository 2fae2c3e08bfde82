/*
 * Predicate passing only LivenessCaptureResult.Error values, so a success result or any other
 * object fails the test.
 */
package app.flow

import com.onfido.android.sdk.capture.ui.camera.liveness.capture.LivenessCaptureScreen.LivenessCaptureResult
import io.reactivex.rxjava3.functions.Predicate

private object LivenessErrorFilter : Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is LivenessCaptureResult.Error
}
