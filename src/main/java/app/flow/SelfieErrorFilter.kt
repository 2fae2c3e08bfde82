/*
 * Predicate passing only SelfieCaptureResult.Error values; a success result or any other object
 * fails the test.
 */
package app.flow

import com.onfido.android.sdk.capture.ui.camera.selfie.SelfieCaptureScreen.SelfieCaptureResult
import io.reactivex.rxjava3.functions.Predicate

private object SelfieErrorFilter : Predicate<Any> {
    override fun test(t: Any): Boolean =
        t is SelfieCaptureResult.Error
}
