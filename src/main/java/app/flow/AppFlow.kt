/*
 * Owns the shared UI subject and routes errors to the log. A completed hosted module is fed back
 * into that subject as FlowUpdateEvent.
 */
package app.flow

import app.capture.event.CaptureUiEvent
import app.capture.flow.HostedWebModuleFlowProcessor.ProcessOutcome
import com.onfido.android.sdk.capture.internal.util.logging.Timber
import com.onfido.workflow.OnfidoWorkflow.WorkflowException
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The host of the capture flows as the helpers in this package see it: its UI event stream, and
 * where errors and hosted-module outcomes end up.
 */
internal class AppFlow {
    /**
     * A PublishSubject replays nothing. A flow that subscribes late misses the events sent before
     * it subscribed.
     */
    val _uiEvents: PublishSubject<CaptureUiEvent> = PublishSubject.create()

    /**
     * Workflow exceptions get the same logging as any other throwable.
     */
    fun handleExceptionResult(e: WorkflowException) = handleExceptions(e)

    fun handleExceptions(t: Throwable) = Timber.e(t, "Error in the capture flow")

    // A completed hosted module updates the flow; an ignored one changes nothing.
    fun handleHostedWebModuleOutcome(outcome: ProcessOutcome) {
        if (outcome is ProcessOutcome.CompletedOutcome) {
            _uiEvents.onNext(CaptureUiEvent.FlowUpdateEvent)
        }
    }
}
