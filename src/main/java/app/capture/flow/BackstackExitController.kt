/*
 * Turns a stream of capture UI events into exit-related side effects and state. Back stack change
 * events are mapped to ExitState values that describe the exit buttons. Exit requests pop the
 * current screen and contribute no items. process shares one upstream subscription between the two
 * branches and merges their results. Screens of type ExitScreen are removed before any counting or
 * choosing of the first screen.
 */
package app.capture.flow

import app.capture.event.CaptureUiEvent
import app.capture.events.ExitState
import app.flow.CaptureSdkScreen
import app.flow.ExitScreen
import com.onfido.android.sdk.capture.internal.config.OnfidoRemoteConfig
import com.onfido.android.sdk.capture.internal.navigation.Navigator
import com.onfido.android.sdk.capture.internal.navigation.Screen
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer

class BackstackExitController(
    private val remoteConfig: OnfidoRemoteConfig,
    private val navigator: Navigator
) {

    fun process(
        uiEvents: Observable<CaptureUiEvent>,
        onEmptyBackStack: () -> Unit
    ): Observable<Any> {
        // publish gives both filtered branches a single shared subscription to uiEvents, so
        // upstream work runs once per event rather than once per branch.
        return uiEvents.publish { sharedUIEvents ->
            Observable.merge(
                sharedUIEvents.filter { it is CaptureUiEvent.BackstackChangedEvent }
                    .cast(CaptureUiEvent.BackstackChangedEvent::class.java)
                    .compose(emptyStackTransformer(onEmptyBackStack)),
                sharedUIEvents.filter { it is CaptureUiEvent.ExitRequestedEvent }
                    .cast(CaptureUiEvent.ExitRequestedEvent::class.java)
                    .compose(exitTransformer())
            )
        }
    }

    private fun exitTransformer():
        ObservableTransformer<CaptureUiEvent.ExitRequestedEvent, ExitState> {
        return ObservableTransformer { applyExitFlow(it) }
    }

    // Leaves the current screen while more than one non-exit screen is on the back stack; emits nothing.
    private fun applyExitFlow(
        observable: Observable<CaptureUiEvent.ExitRequestedEvent>
    ): Observable<ExitState> {
        return observable
            .map { it.backstackSnapshot }
            .doOnNext {
                if (it.filterOutExitScreens().size > 1) {
                    navigator.exitCurrentScreen()
                }
            }
            .ignoreElements()
            .toObservable()
    }

    private fun emptyStackTransformer(
        onEmptyBackStack: () -> Unit
    ): ObservableTransformer<CaptureUiEvent.BackstackChangedEvent, ExitState> {
        return ObservableTransformer { applyEmptyStackFlow(onEmptyBackStack, it) }
    }

    private fun applyEmptyStackFlow(
        onEmptyBackStack: () -> Unit,
        observable: Observable<CaptureUiEvent.BackstackChangedEvent>
    ): Observable<ExitState> {
        return observable
            .map { it.backstackSnapshot }
            .map { computeExitState(it, onEmptyBackStack) }
    }

    private fun computeExitState(
        screens: List<Screen>,
        onEmptyBackStack: () -> Unit,
    ): ExitState {
        // After the callback the method does not return early; an empty snapshot then also yields
        // the default ExitState through the null check below.
        if (screens.isEmpty()) {
            onEmptyBackStack()
        }
        val filterOutExitScreens = screens.filterOutExitScreens()
        val firstOrNull = filterOutExitScreens.firstOrNull()
            ?: return ExitState()
        // The exit flow depends on the remote config flag and on the first remaining screen, which
        // is checked again against ExitScreen.
        val exitVisible = remoteConfig.isStudioUserFlowExitEnabled &&
                !listOf(ExitScreen).contains(firstOrNull)
        // For example, a snapshot of a CaptureSdkScreen followed by one other non-exit screen
        // gives showExitButtons true and isExitInDarkMode true, while a single non-exit screen
        // gives showExitButtons false.
        return ExitState(
            showExitButtons = filterOutExitScreens.size > 1,
            hasExitFlow = exitVisible,
            isExitInDarkMode = firstOrNull is CaptureSdkScreen
        )
    }

    private fun List<Screen>.filterOutExitScreens(): List<Screen> {
        return filterNot { it is ExitScreen }
    }

}
