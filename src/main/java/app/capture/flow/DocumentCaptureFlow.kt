/*
 * Runs one document-capture task as a chain of RxJava streams. It waits for a front-side result on
 * the shared UI event stream and asks the configuration manager whether a back side is needed. It
 * then optionally runs the NFC step, submits the collected uploads as a task completion and
 * navigates back to the workflow root. Every stage filters the same uiEventObservable again, so
 * that stream must keep delivering capture events for as long as the returned Observable is
 * subscribed. Outcomes are emitted for the caller to act on: OpenDocumentCaptureActivity,
 * IgnoredOutcome once finished, or ExitNfcFlow when NFC is skipped.
 */
package app.capture.flow

import app.capture.event.CaptureUiEvent
import app.capture.event.CaptureUiEvent.CaptureResultEvent
import app.capture.event.CaptureUiEvent.DocumentCaptureEvent.DocumentResult
import app.capture.flow.DocumentTaskFlow.DocumentCaptureOutcome
import app.capture.navigation.backToWorkflowRoot
import app.capture.tasks.CaptureTasks.DocumentTask
import app.capture.tasks.SubmitTaskCompletionUseCase
import capture.CaptureUpload
import com.onfido.android.sdk.capture.DocumentFormat
import com.onfido.android.sdk.capture.DocumentType
import com.onfido.android.sdk.capture.document.DocumentConfigurationManager
import com.onfido.android.sdk.capture.flow.CaptureStepDataBundle
import com.onfido.android.sdk.capture.flow.NfcArguments
import com.onfido.android.sdk.capture.internal.config.OnfidoRemoteConfig
import com.onfido.android.sdk.capture.internal.navigation.Navigator
import com.onfido.android.sdk.capture.internal.util.logging.Timber
import com.onfido.android.sdk.capture.model.NFCOptions
import com.onfido.android.sdk.capture.model.isRequired
import com.onfido.android.sdk.capture.ui.camera.document.DocumentCaptureScreen
import com.onfido.android.sdk.capture.ui.camera.document.DocumentCaptureScreen.DocumentCaptureResult.Completed
import com.onfido.android.sdk.capture.ui.nfc.model.NfcProperties
import com.onfido.android.sdk.capture.utils.CountryCode
import com.onfido.api.client.data.DocSide
import errors.UnknownStateException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import model.CaptureResult.BackSideResult
import model.CaptureTaskResult
import model.CaptureTaskResult.WithNfc
import model.CaptureTaskResult.WithoutNfc
import nfc.NfcFlowHelper
import nfc.NfcFlowHelper.NfcOutcome.Failed
import nfc.NfcFlowHelper.NfcOutcome.Ignored
import nfc.NfcFlowHelper.NfcOutcome.Skipped
import nfc.NfcFlowHelper.NfcOutcome.Success

/**
 * The class holds no mutable state of its own. Everything it knows for a run is passed along as
 * arguments between the private stages.
 */
internal class DocumentCaptureFlow(
    private val documentConfigurationManager: DocumentConfigurationManager,
    private val nfcFlowHelper: NfcFlowHelper,
    private val navigator: Navigator,
    private val submitTaskCompletionUseCase: SubmitTaskCompletionUseCase,
    private val onfidoRemoteConfig: OnfidoRemoteConfig,
) {

    /**
     * Each front-side result starts the rest of the flow. Because of switchMap, a newer front
     * result disposes the back-side or NFC chain still running for an earlier one. Errors other
     * than NfcSkippedException propagate to the subscriber, including NfcFailedException and
     * UnknownStateException.
     */
    fun captureDocumentAndSubmit(
        documentTask: DocumentTask,
        uiEventObservable: Observable<CaptureUiEvent>
    ): Observable<DocumentCaptureOutcome> = captureDocuments(uiEventObservable, DocSide.FRONT)
        .switchMap { documentCaptureEvent ->
            val captureDocType = requireNotNull(documentCaptureEvent.captureStepDataBundle.documentType)
            // The country may be null and is passed on as nullable through every later stage.
            val captureDocCountry = documentCaptureEvent.captureStepDataBundle.countryCode
            val firstCaptureResult = documentCaptureEvent.result
            // This is present only when the front side was captured with NFC properties. Its data
            // is then forwarded to the back-side capture screen inside NfcArguments.
            val capturedNfcResult = Optional.ofNullable(firstCaptureResult as? WithNfc)
            val capturedNfcArgument = capturedNfcResult.map { capturedNfc ->
                NfcArguments.CapturedNfcData(
                    capturedNfc.uploadId,
                    capturedNfc.nfcProperties,
                    capturedNfc.nfcSupported
                )
            }.orElse(null)
            // If the front result had no NFC data, capturedNfcArgument is null, and the arguments
            // carry only the task's NFC options.
            val nfcArgument =
                NfcArguments(documentTask.nfcOptions, capturedNfcArgument)
            // The decision depends on the document type and on the bundle's generic document
            // pages.
            val isBackSideNeeded = documentConfigurationManager.backSideCaptureNeeded(
                captureDocType,
                documentCaptureEvent.captureStepDataBundle.genericDocPages
            )
            if (isBackSideNeeded) {
                // The same bundle is reused with only the side switched to BACK. The back-side
                // screen therefore sees the front side's type, country and format.
                startCaptureFlow(
                    uiEventObservable,
                    documentCaptureEvent.captureStepDataBundle.copy(
                        docSide = DocSide.BACK,
                    ),
                    nfcArgument,
                    firstCaptureResult,
                    documentTask
                )
            } else {
                // Single-sided documents go straight to NFC or submission, using only the front
                // result.
                handleFirstSide(
                    firstCaptureResult,
                    uiEventObservable,
                    documentTask,
                    captureDocType,
                    captureDocCountry,
                )
            }
        }.onErrorResumeNext { ex: Throwable ->
            // A skipped NFC step ends the flow with an exit outcome instead of an error
            if (ex is NfcSkippedException) {
                // NfcSkippedException is private, so it can only come from submitNfcFlow below.
                Observable.just(DocumentCaptureOutcome.ExitNfcFlow)
            } else {
                Observable.error(ex)
            }
        }

    /**
     * Back-side results can arrive through two event shapes: a Completed DocumentResult or a
     * CaptureResultEvent wrapping a BackSideResult. Both are merged and filtered to the requested
     * side. If both shapes report the same side, both are emitted; chainBackSideSubmission keeps
     * only the first.
     */
    private fun captureDocuments(
        captureUiEvents: Observable<CaptureUiEvent>,
        docSide: DocSide
    ): Observable<BackSideResult> =
        Observable.merge(
            filterCompletedDocuments(captureUiEvents, docSide),
            filterFrontCaptureResults(captureUiEvents, docSide)
        )

    /**
     * This converts a Completed screen result into a BackSideResult. It becomes WithNfc when
     * nfcProperties is non-null and WithoutNfc otherwise. The upload ids are copied as they are.
     */
    private fun filterCompletedDocuments(
        captureUiEvents: Observable<CaptureUiEvent>,
        docSide: DocSide
    ): Observable<BackSideResult> = captureUiEvents
        .filter { it is DocumentResult }
        .cast(DocumentResult::class.java)
        .map { it.result }
        .filter { it is Completed }
        .cast(Completed::class.java)
        .filter { it.documentData.docSide == docSide }
        .map { result ->
            val taskResult: CaptureTaskResult = if (result.nfcProperties != null) {
                WithNfc(
                    result.uploadId,
                    result.videoUploadId,
                    result.nfcProperties!!,
                    result.isNfcSupported
                )
            } else {
                WithoutNfc(result.uploadId, result.videoUploadId)
            }
            BackSideResult(result.documentData, taskResult)
        }

    /**
     * These results already arrive as BackSideResult, so they are only filtered by side.
     */
    private fun filterFrontCaptureResults(
        captureUiEvents: Observable<CaptureUiEvent>,
        docSide: DocSide
    ): Observable<BackSideResult> = captureUiEvents
        .filter { it is CaptureResultEvent }
        .cast(CaptureResultEvent::class.java)
        .map { it.captureResult }
        .filter { it is BackSideResult }
        .cast(BackSideResult::class.java)
        .filter { it.captureStepDataBundle.docSide == docSide }

    /**
     * Completable.fromAction defers the navigation until subscription. Chained with andThen, it
     * runs only after the preceding submission or NFC step completes, and then emits a single
     * IgnoredOutcome.
     */
    private fun finishFlow(): Observable<DocumentCaptureOutcome> =
        Completable.fromAction {
            navigator.backToWorkflowRoot()
        }
            .andThen(Observable.just(DocumentCaptureOutcome.IgnoredOutcome))

    /**
     * The checks run in this order. A result carrying NFC data runs NFC with its own properties.
     * Otherwise, if the task requires NFC, NFC runs with EMPTY_NFC_PROPERTIES; for example, a
     * WithoutNfc result with required NFC goes to NFC, not to submission. Otherwise a WithoutNfc
     * result is submitted and the flow finishes. Any other result type throws
     * UnknownStateException.
     */
    private fun handleFirstSide(
        taskFlowResult: CaptureTaskResult,
        captureUiEvents: Observable<CaptureUiEvent>,
        task: DocumentTask,
        captureDocType: DocumentType,
        captureDocCountry: CountryCode?,
    ): Observable<DocumentCaptureOutcome> {
        return if (taskFlowResult is WithNfc) {
            startNfcFlow(
                captureUiEvents,
                task,
                captureDocType,
                captureDocCountry,
                taskFlowResult,
                taskFlowResult.nfcProperties
            )
        } else if (isRequired(task.nfcOptions)) {
            startNfcFlow(
                captureUiEvents,
                task,
                captureDocType,
                captureDocCountry,
                taskFlowResult,
                EMPTY_NFC_PROPERTIES
            )
        } else if (taskFlowResult is WithoutNfc) {
            submitTaskCompletion(
                task,
                listOf(taskFlowResult),
            ).andThen(finishFlow())
        } else throw UnknownStateException()
    }

    /**
     * The remote config flag chooses between navigating to the capture screen directly and
     * emitting OpenDocumentCaptureActivity for the caller to open.
     */
    private fun startCaptureFlow(
        captureUiEvents: Observable<CaptureUiEvent>,
        documentAssets: CaptureStepDataBundle,
        nfcArguments: NfcArguments,
        firstCaptureResult: CaptureTaskResult,
        task: DocumentTask
    ): Observable<DocumentCaptureOutcome> {
        val openCaptureObs =
            if (onfidoRemoteConfig.isRefactoredCaptureEnabled) {
                // This branch completes without emitting, so the subscriber's first outcome is
                // IgnoredOutcome.
                navigateToCaptureScreen(documentAssets, nfcArguments)
            } else {
                backSideOnlyCapture(
                    requireNotNull(documentAssets.documentType),
                    documentAssets.countryCode,
                    documentAssets.documentFormat,
                    nfcArguments,
                )
            }

        return chainBackSideSubmission(
            captureUiEvents,
            openCaptureObs,
            documentAssets,
            firstCaptureResult,
            task,
        )
    }

    /**
     * The navigation happens at subscription time. The resulting Observable completes without
     * emitting any outcome.
     */
    private fun navigateToCaptureScreen(
        documentAssets: CaptureStepDataBundle,
        nfcArguments: NfcArguments,
    ): Observable<DocumentCaptureOutcome> =
        Completable.fromAction {
            navigator.navigateTo(DocumentCaptureScreen(documentAssets, false, nfcArguments))
        }.toObservable()

    /**
     * This emits exactly one instruction to open back-side capture, with the side fixed to BACK.
     */
    private fun backSideOnlyCapture(
        captureDocType: DocumentType,
        captureDocCountry: CountryCode?,
        documentFormat: DocumentFormat?,
        nfcArguments: NfcArguments,
    ): Observable<DocumentCaptureOutcome> = Observable.just(
        DocumentCaptureOutcome.OpenDocumentCaptureActivity(
            captureDocType,
            DocSide.BACK,
            captureDocCountry,
            documentFormat,
            nfcArguments
        )
    )

    /**
     * concat subscribes to back-side events only after openBackSideOutcome completes. Only the
     * first back-side result is used. It is submitted together with the front result, and the flow
     * then finishes. For the activity path, the subscriber therefore sees
     * OpenDocumentCaptureActivity followed by IgnoredOutcome.
     */
    private fun chainBackSideSubmission(
        captureUiEvents: Observable<CaptureUiEvent>,
        openBackSideOutcome: Observable<DocumentCaptureOutcome>,
        documentAssets: CaptureStepDataBundle,
        firstCaptureResult: CaptureTaskResult,
        task: DocumentTask,
    ): Observable<DocumentCaptureOutcome> {
        val captureDocType = requireNotNull(documentAssets.documentType)
        val captureDocCountry = documentAssets.countryCode

        return Observable.concat(
            openBackSideOutcome,
            captureDocuments(captureUiEvents, DocSide.BACK)
                .take(1L)
                .flatMapCompletable { backSideResult ->
                    submitCaptureOutcome(
                        firstCaptureResult,
                        captureUiEvents,
                        task,
                        captureDocType,
                        captureDocCountry,
                        backSideResult,
                    )
                }
                .andThen(finishFlow())
        )
    }

    /**
     * The single front result is flattened into two uploads, a photo and a video, for the NFC
     * step. finishFlow runs only if the NFC Completable completes rather than errors.
     */
    private fun startNfcFlow(
        captureUiEvents: Observable<CaptureUiEvent>,
        task: DocumentTask,
        captureDocType: DocumentType,
        captureDocCountry: CountryCode?,
        taskFlowResult: CaptureTaskResult,
        nfcProperties: NfcProperties
    ): Observable<DocumentCaptureOutcome> = submitNfcFlow(
        captureUiEvents,
        task,
        captureDocType,
        captureDocCountry,
        toCaptureTaskList(listOf(taskFlowResult)),
        nfcProperties,
        task.nfcOptions
    ).andThen(finishFlow())

    /**
     * The front result comes first and the back result second in the submitted list.
     */
    private fun submitCaptureOutcome(
        firstCaptureResult: CaptureTaskResult,
        captureUiEvents: Observable<CaptureUiEvent>,
        task: DocumentTask,
        captureDocType: DocumentType,
        captureDocCountry: CountryCode?,
        backSideEvent: BackSideResult,
    ): Completable {
        val documentListOfResults = listOf(
            firstCaptureResult,
            backSideEvent.result,
        )
        val nfcResult = firstCaptureResult as? WithNfc
        // Back-side NFC data takes precedence over front-side NFC data.
        val maybeNfcResults = Optional.ofNullable(backSideEvent.result as? WithNfc)
            .or { Optional.ofNullable(nfcResult) }

        // For example, with a front WithNfc, a back WithoutNfc and NFC not required, NFC still
        // runs. It uses the front properties and four uploads. With neither side carrying NFC data
        // and NFC required, it uses EMPTY_NFC_PROPERTIES.
        return if (isRequired(task.nfcOptions) || maybeNfcResults.isPresent) {
            val captureTaskList = toCaptureTaskList(documentListOfResults)
            val nfcProperties = maybeNfcResults.map { it.nfcProperties }.orElse(EMPTY_NFC_PROPERTIES)
            submitNfcFlow(
                captureUiEvents,
                task,
                captureDocType,
                captureDocCountry,
                captureTaskList,
                nfcProperties,
                task.nfcOptions
            )
        } else
            submitTaskCompletion(
                task,
                documentListOfResults
            )
    }

    /**
     * Only the first NFC outcome is used. Failed errors with NfcFailedException, and Skipped
     * errors with NfcSkippedException, which becomes ExitNfcFlow upstream. Ignored completes
     * without submitting anything. Success submits the tasks carried by the outcome rather than
     * captureTaskList.
     */
    private fun submitNfcFlow(
        captureUiEvents: Observable<CaptureUiEvent>,
        task: DocumentTask,
        captureDocType: DocumentType,
        captureDocCountry: CountryCode?,
        captureTaskList: List<CaptureUpload>,
        nfcProperties: NfcProperties,
        nfcOptions: NFCOptions,
    ): Completable = nfcFlowHelper.runNfcFlow(
        captureUiEvents,
        captureDocType,
        captureDocCountry,
        captureTaskList,
        nfcProperties,
        nfcOptions,
        task
    ).take(1L)
        .flatMapCompletable { nfcOutcome ->
            when (nfcOutcome) {
                is Failed -> Completable.error(NfcFailedException)
                is Ignored -> Completable.complete()
                is Success -> submitDocumentTask(task, nfcOutcome)
                is Skipped -> Completable.error(NfcSkippedException)
                else -> throw UnknownStateException()
            }
        }

    /**
     * Both exceptions are singleton objects, so the `is` checks match the one shared instance.
     * NfcFailedException is not private, so it stays visible to code handling errors from this
     * flow.
     */
    private object NfcSkippedException : Exception()
    object NfcFailedException : Exception()

    /**
     * Submission errors are logged and swallowed, so the following finishFlow still navigates
     * back.
     */
    private fun submitDocumentTask(
        task: DocumentTask,
        nfcOutcome: Success,
    ) = submitTaskCompletionUseCase.execute(
        task,
        nfcOutcome.tasks
    ).onErrorComplete { e ->
        Timber.e(e, "Error during submitting document with nfc task completion")
        true
    }

    /**
     * As with the NFC submission, a failure here is logged and completed, so the user still
     * returns to the workflow root.
     */
    private fun submitTaskCompletion(
        task: DocumentTask,
        documentListOfResults: List<CaptureTaskResult>
    ) = submitTaskCompletionUseCase.execute(
        task,
        toCaptureTaskList(documentListOfResults)
    ).onErrorComplete { e ->
        Timber.e(e, "Error during submitting DocumentCapture task completion")
        true
    }

    /**
     * Each result adds two uploads, photo then video, in input order. For example, front and back
     * results yield four entries: front photo, front video, back photo, back video.
     */
    private fun toCaptureTaskList(captureTaskResults: List<CaptureTaskResult>): MutableList<CaptureUpload> {
        val results: MutableList<CaptureUpload> = ArrayList()
        for (result in captureTaskResults) {
            results.addAll(
                listOf(
                    CaptureUpload(
                        result.uploadId,
                        CaptureUpload.UploadType.DOCUMENT_PHOTO
                    ),
                    CaptureUpload(
                        result.videoUploadId,
                        CaptureUpload.UploadType.DOCUMENT_VIDEO
                    )
                )
            )
        }
        return results
    }

    companion object {
        /**
         * This is used whenever the NFC step must run but neither captured side carried NFC
         * properties.
         */
        private val EMPTY_NFC_PROPERTIES: NfcProperties = NfcProperties(false, "", ByteArray(0), null)
    }
}
