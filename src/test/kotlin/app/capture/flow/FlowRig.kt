/*
 * Builds the whole service graph once from ServiceModule and hands out that one instance
 * everywhere, through the navigator, the config and completion providers, and the event subject.
 * Flows built by separate factories therefore share the same navigator and the same workflow
 * state. completion() and screens() read that shared state back, so tests check effects, not just
 * emitted values.
 */
package app.capture.flow

import android.nfc.NfcAdapter
import app.capture.event.CaptureUiEvent
import com.onfido.android.sdk.capture.internal.config.OnfidoRemoteConfig
import data.WorkflowService
import di.ServiceModule
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Provider
import kotlinx.serialization.json.Json
import service.ServiceProviderImpl

/**
 * Wires the flows as the program does: one service from ServiceProviderImpl, and the flows'
 * factories fed from it. The UI event subject stands for the screens.
 */
class FlowRig(
    remoteConfig: OnfidoRemoteConfig = OnfidoRemoteConfig(),
    uiMode: Int = 0,
    nfcAdapter: NfcAdapter? = null,
) {
    /**
     * Kept as a field so tests can read completions and call completeTask directly on the same
     * instance the service uses.
     */
    val workflowService = WorkflowService()
    val service = ServiceProviderImpl.builder()
        .setModule(ServiceModule(workflowService, remoteConfig, uiMode, nfcAdapter))
        .build().service
    val navigator = service.navigator
    val events: PublishSubject<CaptureUiEvent> = PublishSubject.create()

    val navigatorProvider = provider(navigator)
    val configProvider = provider(service.remoteConfig)
    val completionProvider = provider(service.submitTaskCompletionUseCase)

    /**
     * Null when the task id was never completed. Otherwise the completion's text, for comparison
     * against FlowRig.json output.
     */
    fun completion(taskId: String) = workflowService.completions[taskId]?.toString()

    fun screens() = navigator.backStack

    companion object {
        /**
         * The Provider returns the same captured value on every get(), never a new instance.
         */
        fun <T> provider(value: T) = Provider { value }

        /**
         * Parsing and re-serialising normalises whitespace, so hand-written expected JSON compares
         * equal to completion()'s text.
         */
        fun json(text: String) = Json.parseToJsonElement(text).toString()
    }
}
