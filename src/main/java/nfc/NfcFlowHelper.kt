/*
 * runNfcFlow yields one value at once when NFC is unavailable; otherwise it opens the NFC screen
 * on subscription and maps each exit or uploaded artifact event to an NfcOutcome, without stopping
 * after the first.
 */
package nfc

import app.capture.event.CaptureUiEvent
import app.capture.event.CaptureUiEvent.CaptureEventType.NfcExitEvent
import app.capture.event.CaptureUiEvent.CaptureResultEvent
import app.capture.tasks.CaptureTasks.DocumentTask
import app.flow.NfcFlowDestinations
import capture.CaptureUpload
import com.onfido.android.sdk.capture.DocumentType
import com.onfido.android.sdk.capture.internal.navigation.Navigator
import com.onfido.android.sdk.capture.internal.nfc.NfcInteractor
import com.onfido.android.sdk.capture.model.NFCOptions
import com.onfido.android.sdk.capture.model.isRequired
import com.onfido.android.sdk.capture.ui.nfc.model.NfcProperties
import com.onfido.android.sdk.capture.utils.CountryCode
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import model.CaptureResult.ArtifactUploaded

/**
 * Reads the document's chip after capture. Without NFC on the device or the document, a required
 * read fails and an optional one submits the capture uploads alone. Otherwise the NFC screen opens:
 * an uploaded chip artifact succeeds with it added to the uploads, and leaving the screen skips an
 * optional read and fails a required one.
 */
class NfcFlowHelper(
    private val navigator: Navigator,
    private val nfcInteractor: NfcInteractor,
) {

    fun runNfcFlow(
        captureUiEvents: Observable<CaptureUiEvent>,
        documentType: DocumentType,
        countryCode: CountryCode?,
        captureTaskList: List<CaptureUpload>,
        nfcProperties: NfcProperties,
        nfcOptions: NFCOptions,
        task: DocumentTask
    ): Observable<NfcOutcome> {
        // Both the early return and the exit mapping use this.
        val required = isRequired(nfcOptions)
        // For example, with device NFC but nfcProperties reporting none and optional options, the
        // result is Success with the capture uploads unchanged and no navigation.
        if (!nfcInteractor.isNfcSupported || !nfcProperties.isNfcSupported) {
            return Observable.just(if (required) NfcOutcome.Failed else NfcOutcome.Success(captureTaskList))
        }
        // fromAction defers navigation to subscription, and andThen subscribes to the events only
        // after it, so events sent before then reach this stream only if captureUiEvents replays
        // them.
        return Completable.fromAction { navigator.navigateTo(NfcFlowDestinations) }
            .andThen(captureUiEvents)
            .filter { it is NfcExitEvent || (it is CaptureResultEvent && it.captureResult is ArtifactUploaded) }
            .map { event ->
                if (event is CaptureResultEvent) {
                    // The cast holds because the filter lets a CaptureResultEvent through only
                    // when it carries ArtifactUploaded.
                    val chipUpload = CaptureUpload(
                        (event.captureResult as ArtifactUploaded).artifact.id,
                        CaptureUpload.UploadType.NFC_MEDIA
                    )
                    // Builds a new list: two photo uploads become three entries with the NFC_MEDIA
                    // one last, and captureTaskList is left as it was.
                    NfcOutcome.Success(captureTaskList + chipUpload)
                } else if (required) {
                    NfcOutcome.Failed
                } else {
                    NfcOutcome.Skipped
                }
            }
    }

    sealed class NfcOutcome {
        object Failed : NfcOutcome()
        object Ignored : NfcOutcome()
        object Skipped : NfcOutcome()
        data class Success(val tasks: List<CaptureUpload>) : NfcOutcome()
    }
}
