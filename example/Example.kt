// Runnable example: builds the shared service and the proof-of-address flow the way the project
// wires them, drives the flow with the UI events a screen would send, and prints what the navigator
// shows and which task completions reached the workflow service stand-in.
package example

import app.capture.event.CaptureUiEvent.CaptureEventType
import app.capture.event.CaptureUiEvent.CaptureEventType.PoaResultEvent
import app.capture.flow.PresenterFactory
import app.capture.tasks.CaptureTasks.PoaTask
import com.onfido.android.sdk.capture.internal.config.OnfidoRemoteConfig
import com.onfido.android.sdk.capture.internal.navigation.Screen
import com.onfido.android.sdk.capture.ui.proofOfAddress.host.PoaHostFragment.PoaResult
import data.WorkflowService
import di.ServiceModule
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Provider
import service.ServiceProviderImpl

/**
 * Pushed first as the bottom entry. backToWorkflowRoot stops when one screen remains, so this one
 * stays.
 */
private object WorkflowRoot : Screen

fun main() {
    // Kept in a local so its completions can be printed after the flow has run.
    val workflowService = WorkflowService()
    val service = ServiceProviderImpl.builder()
        .setModule(ServiceModule(workflowService, OnfidoRemoteConfig(), uiMode = 0, nfcAdapter = null))
        .build()
        .service
    val navigator = service.navigator
    navigator.navigateTo(WorkflowRoot)
    val showScreens = { println("Navigator shows: " + navigator.backStack.joinToString(" > ") { it::class.java.simpleName }) }

    // The !! throws NullPointerException if the provider returned by the factory yields null.
    val poaStep = PresenterFactory.create(Provider { navigator }, Provider { service.submitTaskCompletionUseCase }).get()!!
    // A PublishSubject keeps no history. The flow must therefore subscribe before any event is
    // sent, or it misses that event.
    val uiEvents = PublishSubject.create<CaptureEventType>()
    poaStep.processPoaTask(PoaTask("poa-task"), uiEvents)
        .subscribe({ println("Flow result: " + it::class.java.simpleName) }, { println("Flow failed: $it") })
    // Shows the stack after subscription and before any screen event.
    showScreens()

    println("Screen sends: document poa-document-1 submitted")
    // Sent after the subscribe call, so the flow receives it.
    uiEvents.onNext(PoaResultEvent(PoaResult.OnDocumentSubmittedResult("poa-document-1")))
    showScreens()
    println("Workflow service received: " + workflowService.completions)
}
