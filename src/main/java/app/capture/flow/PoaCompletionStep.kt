/*
 * Navigates to the proof-of-address screen and then follows UI events, keeping only PoA result
 * events. A submitted document first completes the PoA task through the use case, with a loading
 * overlay shown when that call is subscribed, and only emits SubmittedResult once the call
 * finishes. Cancel and exit results are emitted at once.
 */
package app.capture.flow

import app.capture.event.CaptureUiEvent.CaptureEventType
import app.capture.navigation.FlowNavigator
import app.capture.tasks.CaptureTasks.PoaTask
import app.capture.tasks.SubmitTaskCompletionUseCase
import app.flow.ProofOfAddressScreen
import com.onfido.android.sdk.capture.internal.navigation.Navigator
import com.onfido.android.sdk.capture.ui.proofOfAddress.host.PoaHostFragment
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * Opens the PoA screen and maps its result events to step results.
 */
class PoaCompletionStep(
    private val navigator: Navigator,
    private val completionUseCase: SubmitTaskCompletionUseCase,
) {

    sealed class PoaStepResult {
        object SubmittedResult : PoaStepResult()
        object CanceledResult : PoaStepResult()
        object ExitResult : PoaStepResult()
    }

    fun processPoaTask(
        poaTask: PoaTask,
        uiEventObservable: Observable<CaptureEventType>
    ): Observable<PoaStepResult> {
        // switchMap drops a task completion still running when a newer result arrives, so that
        // SubmittedResult is never emitted. The stream has no take, so it keeps mapping results
        // until it is disposed, and a failing completion errors it.
        return navigateToCompletion(uiEventObservable)
            .switchMap { result ->
                when (result) {
                    is PoaHostFragment.PoaResult.OnDocumentSubmittedResult -> completionUseCase.completePoaTask(
                        poaTask,
                        result.documentId
                    ).doOnSubscribe {
                        FlowNavigator.showLoadingOverlay(navigator)
                    }.andThen(Observable.just(PoaStepResult.SubmittedResult))
                    PoaHostFragment.PoaResult.Canceled -> Observable.just(PoaStepResult.CanceledResult)
                    PoaHostFragment.PoaResult.Exit -> Observable.just(PoaStepResult.ExitResult)
                }
            }
    }

    private fun navigateToCompletion(uiEvents: Observable<CaptureEventType>): Observable<PoaHostFragment.PoaResult> {
        // The screen is opened when subscribed, before events are followed, so a hot source's
        // earlier events are missed.
        return Completable.fromAction { navigator.navigateTo(ProofOfAddressScreen()) }
            .andThen(
                uiEvents
                    .filter { it is CaptureEventType.PoaResultEvent }
                    .cast(CaptureEventType.PoaResultEvent::class.java)
                    .map { it.poaResult }
            )
    }
}
