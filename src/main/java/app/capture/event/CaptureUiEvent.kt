/*
 * Defines the event types that flows pick out of the shared UI stream by runtime type. Each flow
 * narrows the stream with an is check or ofType. DocumentTaskFlow keeps DocumentTypeSelectedEvent
 * and NfcExitEvent, HostedWebModuleFlowProcessor keeps HostedWebModuleEvent, and AppFlow sends
 * FlowUpdateEvent back in. Parameterless events are objects, so one instance stands for every
 * occurrence. The others are data classes that compare by their contents.
 */
package app.capture.event

import capture.model.HostedWebModuleResult
import com.onfido.android.sdk.capture.DocumentType
import com.onfido.android.sdk.capture.component.active.video.capture.presentation.host.MotionHostFragment
import com.onfido.android.sdk.capture.flow.CaptureStepDataBundle
import com.onfido.android.sdk.capture.internal.navigation.Screen
import com.onfido.android.sdk.capture.ui.camera.document.DocumentCaptureScreen
import com.onfido.android.sdk.capture.ui.camera.liveness.LivenessConfirmationFragment.LivenessConfirmationResult
import com.onfido.android.sdk.capture.ui.camera.liveness.capture.LivenessCaptureScreen
import com.onfido.android.sdk.capture.ui.camera.selfie.SelfieCaptureScreen
import com.onfido.android.sdk.capture.ui.proofOfAddress.host.PoaHostFragment
import com.onfido.android.sdk.capture.utils.CountryCode
import model.CaptureResult

/**
 * Events that the capture screens send to the flows, all on one shared stream.
 */
sealed class CaptureUiEvent {
    data class BackstackChangedEvent(val backstackSnapshot: List<Screen>) : CaptureUiEvent()
    data class ExitRequestedEvent(val backstackSnapshot: List<Screen>) : CaptureUiEvent()
    data class CaptureActivityEvent(val stack: List<Screen>) : CaptureUiEvent()
    data class CaptureResultEvent(val captureResult: CaptureResult) : CaptureUiEvent()
    object FlowEvent : CaptureUiEvent()
    /**
     * AppFlow sends this when a hosted module's outcome is CompletedOutcome.
     */
    object FlowUpdateEvent : CaptureUiEvent()

    sealed class DocumentCaptureEvent : CaptureUiEvent() {
        /**
         * This is a DocumentCaptureEvent and not a CaptureEventType, so an
         * ofType(CaptureEventType) filter drops it.
         */
        data class DocumentResult(val result: DocumentCaptureScreen.DocumentCaptureResult) : DocumentCaptureEvent()
    }

    /**
     * DocumentTaskFlow passes only events under this class to the permission helper. Top-level
     * events such as FlowUpdateEvent never reach that helper.
     */
    sealed class CaptureEventType : CaptureUiEvent() {
        data class DocumentTypeSelectedEvent(
            val countryCode: CountryCode,
            val documentType: DocumentType
        ) : CaptureEventType()

        /**
         * When NFC is required but unsupported, DocumentTaskFlow maps every one of these to
         * ExitNfcFlow.
         */
        object NfcExitEvent : CaptureEventType()
        /**
         * HostedWebModuleFlowProcessor unwraps the result and drops every other event type.
         */
        data class HostedWebModuleEvent(val hostedWebModuleResult: HostedWebModuleResult) : CaptureEventType()
        object PermissionsCheckResult : CaptureEventType()
        data class LivenessResult(val result: LivenessCaptureScreen.LivenessCaptureResult) : CaptureEventType()
        data class ConfirmationResult(val result: LivenessConfirmationResult) : CaptureEventType()
        data class SelfieCaptured(val result: SelfieCaptureScreen.SelfieCaptureResult) : CaptureEventType()
        object FlowCompleted : CaptureEventType()
        data class AvcHostResultEvent(val avcHostResult: MotionHostFragment.AvcHostResult) : CaptureEventType()
        data class PoaResultEvent(val poaResult: PoaHostFragment.PoaResult) : CaptureEventType()
        object RetryEvent : CaptureEventType()

        /**
         * Nested under CaptureEventType, so permission events pass the same ofType filter.
         */
        sealed class PermissionEvent : CaptureEventType() {
            data class PermissionGranted(val captureStepDataBundle: CaptureStepDataBundle) : PermissionEvent()
            object PermissionDismissed : PermissionEvent()
        }
    }
}
