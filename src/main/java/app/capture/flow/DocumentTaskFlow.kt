/*
 * Runs one document task from the shared UI stream and ends either in an NFC exit or in document
 * capture. processDocumentTask decides the path at call time. On the normal path, the supported
 * documents are stored on subscription, then a country and document type are selected, either
 * directly or through the selection screen. Each selection goes through the permission helper.
 * Each bundle it emits is turned into a capture, either as an outcome for the caller or as direct
 * navigation, depending on remote config. The capture helper's own stream is merged in. An
 * NfcFailedException resubscribes the whole chain, which stores the documents again and reopens
 * the selection screen.
 */
package app.capture.flow

import app.capture.event.CaptureUiEvent
import app.capture.event.CaptureUiEvent.CaptureEventType
import app.capture.event.CaptureUiEvent.CaptureEventType.DocumentTypeSelectedEvent
import app.capture.event.CaptureUiEvent.CaptureEventType.NfcExitEvent
import app.capture.tasks.CaptureTasks.DocumentTask
import app.flow.NfcFlowDestinations
import com.onfido.android.sdk.capture.DocumentFormat
import com.onfido.android.sdk.capture.DocumentType
import com.onfido.android.sdk.capture.flow.CaptureStepDataBundle
import com.onfido.android.sdk.capture.flow.NfcArguments
import com.onfido.android.sdk.capture.internal.config.OnfidoRemoteConfig
import com.onfido.android.sdk.capture.internal.navigation.Navigator
import com.onfido.android.sdk.capture.internal.navigation.screens.DocumentSelectionScreen
import com.onfido.android.sdk.capture.internal.nfc.NfcInteractor
import com.onfido.android.sdk.capture.model.NFCOptions
import com.onfido.android.sdk.capture.ui.CaptureType
import com.onfido.android.sdk.capture.ui.camera.document.DocumentCaptureScreen
import com.onfido.android.sdk.capture.utils.CountryCode
import com.onfido.android.sdk.workflow.internal.workflow.tasks.documentupload.WorkflowSupportedDocumentsStore
import com.onfido.api.client.data.DocSide
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Runs a document task: an NFC exit path when required NFC is unsupported, otherwise selection,
 * permission checks and capture.
 */
internal class DocumentTaskFlow(
    private val navigator: Navigator,
    private val permissionsFlowHelper: PermissionGatedCaptureStep,
    private val captureDocumentHelper: DocumentCaptureFlow,
    private val workflowSupportedDocumentsStore: WorkflowSupportedDocumentsStore,
    private val nfcInteractor: NfcInteractor,
    private val onfidoRemoteConfig: OnfidoRemoteConfig,
) {

    /**
     * The path is chosen when this is called: nfcOptions and NFC support are read at that moment,
     * not on subscription.
     */
    fun processDocumentTask(
        documentTask: DocumentTask,
        uiEventObservable: Observable<CaptureUiEvent>
    ): Observable<DocumentCaptureOutcome> {
        // Only Required NFC blocks capture on a device without NFC support. Other NFC options
        // always take the normal path.
        return if (documentTask.nfcOptions == NFCOptions.Enabled.Required && !nfcInteractor.isNfcSupported) {
            handleNfcUnsupported(uiEventObservable)
        } else {
            processDocument(documentTask, uiEventObservable)
        }
    }

    private fun handleNfcUnsupported(uiEventObservable: Observable<CaptureUiEvent>): Observable<DocumentCaptureOutcome> {
        // This navigation runs at once when called, not on subscription. The returned stream then
        // emits ExitNfcFlow for each NfcExitEvent.
        navigator.navigateTo(NfcFlowDestinations)
        // This stream ends only when the UI event source completes. Events other than NfcExitEvent
        // are dropped.
        return uiEventObservable
            .filter { it is NfcExitEvent }
            .cast(NfcExitEvent::class.java)
            .map<DocumentCaptureOutcome> { DocumentCaptureOutcome.ExitNfcFlow }
    }

    /**
     * Supported documents are saved on subscription, before any selection screen is shown.
     */
    private fun processDocument(
        documentTask: DocumentTask,
        uiEventObservable: Observable<CaptureUiEvent>
    ): Observable<DocumentCaptureOutcome> =
        Completable.fromAction { storeSupportedDocuments(documentTask) }
            .andThen(selectCountry(documentTask.supportedDocuments, uiEventObservable, documentTask))
            .switchMap(DocumentSelectionMapper(documentTask, uiEventObservable))
            .mergeWith(captureDocumentHelper.captureDocumentAndSubmit(documentTask, uiEventObservable))
            .retry { it is DocumentCaptureFlow.NfcFailedException }

    /**
     * For a map with one country and one document type, the result is a single event and no screen
     * opens. Otherwise the result is the endless stream of selections from the UI.
     */
    private fun selectCountry(
        countryToDocumentTypeMap: Map<CountryCode, List<DocumentType>>,
        uiEventObservable: Observable<CaptureUiEvent>,
        documentTask: DocumentTask
    ): Observable<DocumentTypeSelectedEvent> {
        // A single country offering a single document type needs no selection screen
        val onlyCountryAndDocument = countryToDocumentTypeMap.size == 1
            && countryToDocumentTypeMap.values.first().size == 1

        return when {
            // Observable.just emits once and completes, so on this path no later
            // DocumentTypeSelectedEvent from the UI is read.
            onlyCountryAndDocument ->
                Observable.just(
                    DocumentTypeSelectedEvent(
                        countryCode = countryToDocumentTypeMap.keys.first(),
                        documentType = countryToDocumentTypeMap.values.first().first()
                    )
                )

            else -> {
                // If there is exactly one country with several document types, that country is
                // preselected. For example, a map with one country and two types passes that
                // country, while two countries, or an empty map, pass null. An empty map never
                // reaches values.first(), because the size check fails first.
                val countryCode = when (countryToDocumentTypeMap.keys.size) {
                    1 -> countryToDocumentTypeMap.keys.first()
                    else -> null
                }

                // The selection screen opens on subscription. Every later
                // DocumentTypeSelectedEvent continues the flow, not just the first one.
                Completable
                    .fromAction { selectCountryAction(countryCode, documentTask) }
                    .andThen(
                        uiEventObservable
                            .filter { it is DocumentTypeSelectedEvent }
                            .cast(DocumentTypeSelectedEvent::class.java)
                    )
            }
        }
    }

    /**
     * This mapper is used with switchMap. A new selection disposes the permission and capture
     * stream started for the previous selection.
     */
    private inner class DocumentSelectionMapper(
        private val documentTask: DocumentTask,
        private val uiEventObservable: Observable<CaptureUiEvent>
    ) : Function<DocumentTypeSelectedEvent, ObservableSource<DocumentCaptureOutcome>> {

        /**
         * Capture always starts with the front side.
         */
        override fun apply(event: DocumentTypeSelectedEvent): ObservableSource<DocumentCaptureOutcome> =
            checkRuntimePermissions(
                CaptureStepDataBundle(
                    captureType = CaptureType.DOCUMENT,
                    documentType = event.documentType,
                    countryCode = event.countryCode,
                    docSide = DocSide.FRONT
                ),
                documentTask,
                uiEventObservable
            )
    }

    /**
     * This mapper is used with flatMap. Every bundle from the permission helper starts its own
     * capture, and earlier captures keep running.
     */
    private inner class CaptureDataBundleMapper(
        private val documentTask: DocumentTask,
    ) : Function<CaptureStepDataBundle, ObservableSource<DocumentCaptureOutcome>> {
        override fun apply(captureDataBundle: CaptureStepDataBundle): ObservableSource<DocumentCaptureOutcome> {
            return captureDocument(captureDataBundle, documentTask)
        }
    }

    /**
     * ofType keeps only CaptureEventType events, so DocumentCaptureEvent and the top-level UI
     * events never reach the permission helper.
     */
    private fun checkRuntimePermissions(
        captureDataBundle: CaptureStepDataBundle,
        documentTask: DocumentTask,
        uiEventObservable: Observable<CaptureUiEvent>
    ): Observable<DocumentCaptureOutcome> = permissionsFlowHelper.startCapture(uiEventObservable.ofType(CaptureEventType::class.java), captureDataBundle)
        .flatMap(CaptureDataBundleMapper(documentTask))

    /**
     * Remote config is read each time a bundle arrives, not once per task, so successive bundles
     * can take different paths.
     */
    private fun captureDocument(
        captureDataBundle: CaptureStepDataBundle,
        documentTask: DocumentTask,
    ): Observable<DocumentCaptureOutcome> {
        // Here no navigation happens; the caller receives an outcome to act on. requireNotNull
        // throws IllegalArgumentException if the bundle lacks a document type or side.
        return if (onfidoRemoteConfig.isRefactoredCaptureEnabled.not()) {
            // The outcome is built eagerly while flatMap calls this method. A null document type
            // or side therefore fails the stream, and retry does not resubscribe for that
            // IllegalArgumentException.
            Observable.just<DocumentCaptureOutcome>(
                DocumentCaptureOutcome.OpenDocumentCaptureActivity(
                    documentType = requireNotNull(captureDataBundle.documentType),
                    docSide = requireNotNull(captureDataBundle.docSide),
                    countrySelection = captureDataBundle.countryCode,
                    documentFormat = captureDataBundle.documentFormat,
                    nfcArguments = NfcArguments(documentTask.nfcOptions)
                )
            )
        } else {
            // This path navigates directly and only completes, emitting no outcome. The message
            // card appears only for the front side.
            Completable.fromAction {
                // Runs when flatMap subscribes to the Completable. A null docSide throws here and
                // reaches subscribers as an error.
                navigator.navigateTo(
                    DocumentCaptureScreen(
                        captureDataBundle = captureDataBundle,
                        shouldShowMessageCard = requireNotNull(captureDataBundle.docSide) == DocSide.FRONT,
                        nfcArguments = NfcArguments(
                            nfcOptions = documentTask.nfcOptions
                        )
                    )
                )
            }.toObservable<DocumentCaptureOutcome>()
        }
    }

    /**
     * Called from Completable.fromAction, so the selection screen opens again on every
     * subscription, including each resubscription caused by retry.
     */
    private fun selectCountryAction(countryCode: CountryCode?, documentTask: DocumentTask) {
        // Only the Required option counts as required here. Any other value gives false.
        val isNfcRequired = documentTask.nfcOptions == NFCOptions.Enabled.Required
        navigator.navigateTo(
            DocumentSelectionScreen(
                countryCode = countryCode,
                isNfcRequired = isNfcRequired,
                shouldShowHeader = true
            )
        )
    }

    /**
     * Runs on every subscription of the processDocument chain. A retry after NfcFailedException
     * therefore saves the same map again.
     */
    private fun storeSupportedDocuments(
        documentTask: DocumentTask
    ) {
        workflowSupportedDocumentsStore.save(documentTask.supportedDocuments)
    }

    /**
     * In this class, ExitNfcFlow comes from the NFC-unsupported path. OpenDocumentCaptureActivity
     * comes from the path where refactored capture is off.
     */
    sealed class DocumentCaptureOutcome {
        object IgnoredOutcome : DocumentCaptureOutcome()
        object ExitNfcFlow : DocumentCaptureOutcome()
        /**
         * Country and document format may be null. Document type and side are checked for null
         * before this outcome is built.
         */
        data class OpenDocumentCaptureActivity(
            val documentType: DocumentType,
            val docSide: DocSide,
            val countrySelection: CountryCode?,
            val documentFormat: DocumentFormat?,
            val nfcArguments: NfcArguments
        ) : DocumentCaptureOutcome()
    }
}
