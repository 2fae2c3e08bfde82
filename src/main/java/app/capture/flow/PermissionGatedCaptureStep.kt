/*
 * Gates a capture step on runtime permissions. If the bundle's capture type already has
 * permissions, the bundle passes straight through. Otherwise the permissions screen is opened and
 * the step waits for permission events from the UI. The check runs when the stream is subscribed,
 * and the result emits at most one bundle, taken from the first grant.
 */
package app.capture.flow

import app.capture.event.CaptureUiEvent.CaptureEventType
import app.flow.PermissionsScreen
import com.onfido.android.sdk.capture.common.permissions.RuntimePermissionsManager
import com.onfido.android.sdk.capture.flow.CaptureStepDataBundle
import com.onfido.android.sdk.capture.internal.navigation.Navigator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

class PermissionGatedCaptureStep(
    private val navigator: Navigator,
    private val permissionsManager: RuntimePermissionsManager,
) {
    fun startCapture(
        uiEvents: Observable<CaptureEventType>,
        captureStepDataBundle: CaptureStepDataBundle
    ): Observable<CaptureStepDataBundle> {
        // defer puts off the permission check and any navigation until subscription, so a stream
        // built early and subscribed later sees the permission state of that later moment.
        return Observable.defer { resolvePermissionGate(captureStepDataBundle, uiEvents) }
    }

    private fun resolvePermissionGate(
        captureStepDataBundle: CaptureStepDataBundle,
        uiEvents: Observable<CaptureEventType>
    ): Observable<CaptureStepDataBundle> {
        if (permissionsManager.hasPermissionsForCaptureType(captureStepDataBundle.captureType)) {
            return Observable.just(captureStepDataBundle)
        }
        return openPermissionsFlow(uiEvents, captureStepDataBundle)
    }

    private fun openPermissionsFlow(
        uiEvents: Observable<CaptureEventType>,
        captureStepDataBundle: CaptureStepDataBundle
    ): Observable<CaptureStepDataBundle> {
        // Navigation runs first, and only then are UI events subscribed, so with a hot source any
        // event sent before the screen opens is not seen. Each permission event closes one screen,
        // and a dismissal closes a second one. A dismissal emits nothing and leaves the stream
        // open. Only a grant emits, carrying the bundle from the event rather than the input one,
        // and take(1) completes the stream after it.
        return Completable.fromAction { navigateToPermissionScreen(captureStepDataBundle) }
            .andThen(
                uiEvents
                    .filter { it is CaptureEventType.PermissionEvent }
                    .cast(CaptureEventType.PermissionEvent::class.java)
                    .doOnNext {
                        navigator.exitCurrentScreen()
                        if (it is CaptureEventType.PermissionEvent.PermissionDismissed) {
                            navigator.exitCurrentScreen()
                        }
                    }
                    .filter { it is CaptureEventType.PermissionEvent.PermissionGranted }
                    .cast(CaptureEventType.PermissionEvent.PermissionGranted::class.java)
                    .map { it.captureStepDataBundle }
                    .take(1)
            )
    }

    private fun navigateToPermissionScreen(captureStepDataBundle: CaptureStepDataBundle) {
        navigator.navigateTo(PermissionsScreen(captureStepDataBundle))
    }
}
