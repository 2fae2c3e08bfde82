/*
 * Drives the document capture flow, and the workflow flow built on top of it, by pushing UI events
 * into the rig's subject and checking three results: the outcomes the flow emits, the JSON
 * recorded as the task's completion, and the navigator's back stack. Every test builds a fresh rig
 * whose back stack already holds Root. It builds the flow from factories fed by that rig's shared
 * providers. It subscribes with test() before emitting anything, because a PublishSubject only
 * hands a subscriber the items emitted after it subscribed.
 */
package app.capture.flow

import android.Manifest
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import app.capture.event.CaptureUiEvent.CaptureEventType.DocumentTypeSelectedEvent
import app.capture.event.CaptureUiEvent.CaptureEventType.NfcExitEvent
import app.capture.event.CaptureUiEvent.CaptureEventType.PermissionEvent.PermissionGranted
import app.capture.event.CaptureUiEvent.CaptureResultEvent
import app.capture.event.CaptureUiEvent.DocumentCaptureEvent.DocumentResult
import app.capture.flow.DocumentTaskFlow.DocumentCaptureOutcome
import app.capture.flow.FlowRig.Companion.json
import app.capture.flow.FlowRig.Companion.provider
import app.capture.tasks.CaptureTasks.DocumentTask
import app.flow.NfcFlowDestinations
import app.flow.PermissionsScreen
import com.onfido.android.sdk.capture.DocumentType
import com.onfido.android.sdk.capture.DocumentType.DRIVING_LICENCE
import com.onfido.android.sdk.capture.DocumentType.PASSPORT
import com.onfido.android.sdk.capture.common.permissions.RuntimePermissionsManager
import com.onfido.android.sdk.capture.flow.CaptureStepDataBundle
import com.onfido.android.sdk.capture.flow.NfcArguments
import com.onfido.android.sdk.capture.internal.config.OnfidoRemoteConfig
import com.onfido.android.sdk.capture.internal.model.UploadedArtifact
import com.onfido.android.sdk.capture.internal.navigation.Screen
import com.onfido.android.sdk.capture.internal.navigation.screens.DocumentSelectionScreen
import com.onfido.android.sdk.capture.model.NFCOptions
import com.onfido.android.sdk.capture.ui.CaptureType
import com.onfido.android.sdk.capture.ui.camera.document.DocumentCaptureScreen
import com.onfido.android.sdk.capture.ui.camera.document.DocumentCaptureScreen.DocumentCaptureResult.Completed
import com.onfido.android.sdk.capture.ui.nfc.model.NfcProperties
import com.onfido.android.sdk.capture.utils.CountryCode.FR
import com.onfido.android.sdk.capture.utils.CountryCode.GB
import com.onfido.api.client.data.DocSide.BACK
import com.onfido.api.client.data.DocSide.FRONT
import kotlinx.serialization.json.JsonObject
import model.CaptureResult.ArtifactUploaded
import model.CaptureResult.BackSideResult
import model.CaptureTaskResult.WithoutNfc
import nfc.NfcFlowHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The Robolectric runner provides the Application, the package manager shadow and the permission
 * shadow that the helpers below depend on.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentFlowsTest {
    /**
     * Marker screen pushed first, so a back stack of exactly [Root] shows the flow left nothing on
     * top of where it started.
     */
    private object Root : Screen

    private val app = RuntimeEnvironment.getApplication()

    /**
     * The refactored flag switches the capture flow between emitting OpenDocumentCaptureActivity
     * outcomes and pushing DocumentCaptureScreen itself, as the tests below show. With nfc false
     * the adapter is null, which models a device without a reader. Root is navigated to before any
     * flow exists.
     */
    private fun rig(refactored: Boolean = false, nfc: Boolean = false) = FlowRig(
        OnfidoRemoteConfig(isRefactoredCaptureEnabled = refactored),
        nfcAdapter = if (nfc) nfcAdapter() else null
    ).also { it.navigator.navigateTo(Root) }

    private fun nfcAdapter(): NfcAdapter {
        // NfcAdapter.getDefaultAdapter returns null on a device without the NFC feature, so the
        // shadow must report FEATURE_NFC before the lookup.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        return NfcAdapter.getDefaultAdapter(app)
    }

    /**
     * Every dependency comes from the rig's single service, so the flow, the NfcFlowHelper and the
     * assertions all see one navigator and one NFC interactor. The !! fails the test at once if
     * the factory yields null.
     */
    private fun FlowRig.captureFlow() = DocumentCaptureFactory.create(
        provider(service.documentConfigurationManager),
        provider(NfcFlowHelper(navigator, service.nfcInteractor)),
        navigatorProvider, completionProvider, configProvider
    ).get()!!

    /**
     * Layers the workflow over a freshly built capture flow. The permissions step uses a real
     * RuntimePermissionsManager, so a CAMERA grant from Robolectric decides whether
     * PermissionsScreen is pushed.
     */
    private fun FlowRig.documentFlow() = WorkflowFactory.create(
        navigatorProvider,
        PermissionsFactory.create(navigatorProvider, provider(RuntimePermissionsManager(app))),
        provider(captureFlow()),
        provider(service.supportedDocumentsStore),
        provider(service.nfcInteractor),
        configProvider
    ).get()!!

    /**
     * The default task has id "doc-task", NFC disabled, and GB with only a passport: one country
     * and one document, which the workflow captures without a selection screen. Because documents
     * is a vararg after a defaulted parameter, a caller listing documents must also pass nfc
     * positionally.
     */
    private fun task(nfc: NFCOptions = NFCOptions.Disabled, vararg documents: DocumentType = arrayOf(PASSPORT)) =
        DocumentTask("doc-task", nfc, mapOf(GB to documents.toList()))

    private fun bundle(type: DocumentType, side: com.onfido.api.client.data.DocSide) =
        CaptureStepDataBundle(CaptureType.DOCUMENT, type, GB, side)

    /**
     * Front-side result with fixed photo and video ids. The final flag is true exactly when NFC
     * properties are given, so front(PASSPORT) carries no NFC data.
     */
    private fun front(type: DocumentType, nfc: NfcProperties? = null) =
        DocumentResult(Completed(bundle(type, FRONT), "front-photo", "front-video", nfc, nfc != null))

    /**
     * Builds the expected completion JSON. For example, uploads("a:DOCUMENT_PHOTO",
     * "null:DOCUMENT_VIDEO") gives
     * {"uploads":[{"id":"a","type":"DOCUMENT_PHOTO"},{"id":null,"type":"DOCUMENT_VIDEO"}]}, where
     * the literal id null becomes JSON null rather than a string. Passing it through json gives it
     * the same layout as completion()'s text.
     */
    private fun uploads(vararg entries: String) = json(
        entries.joinToString(",", """{"uploads":[""", "]}") { entry ->
            val (id, type) = entry.split(":")
            """{"id":${if (id == "null") id else "\"$id\""},"type":"$type"}"""
        }
    )

    /**
     * NFC data with the first flag set. The start-over test instead passes a false flag with an
     * empty key and bytes, and gets no submission.
     */
    private val chipNfc = NfcProperties(true, "key", byteArrayOf(1), null)

    @Test
    fun `one-sided document submits its photo and video and goes back to the workflow root`() {
        val rig = rig()
        // A passport is done after its front side, so a single front result must submit the task,
        // emit IgnoredOutcome and pop everything back to Root.
        val outcomes = rig.captureFlow().captureDocumentAndSubmit(task(), rig.events).test()
        rig.events.onNext(front(PASSPORT))

        outcomes.assertValue(DocumentCaptureOutcome.IgnoredOutcome)
        assertEquals(uploads("front-photo:DOCUMENT_PHOTO", "front-video:DOCUMENT_VIDEO"), rig.completion("doc-task"))
        assertEquals(listOf(Root), rig.screens())
    }

    @Test
    fun `two-sided document opens the back side and submits front then back`() {
        val rig = rig()
        val outcomes = rig.captureFlow().captureDocumentAndSubmit(task(), rig.events).test()
        rig.events.onNext(front(DRIVING_LICENCE))
        // For a two-sided document, the front only produces a request for the BACK side with the
        // same country and NFC arguments, and nothing is submitted yet.
        outcomes.assertValue(
            DocumentCaptureOutcome.OpenDocumentCaptureActivity(DRIVING_LICENCE, BACK, GB, null, NfcArguments(NFCOptions.Disabled))
        )
        assertNull(rig.completion("doc-task"))

        // The back result has no video, so its video id is JSON null ("null:" in uploads). Front
        // media is listed before back media in the completion.
        rig.events.onNext(CaptureResultEvent(BackSideResult(bundle(DRIVING_LICENCE, BACK), WithoutNfc("back-photo", null))))
        assertEquals(
            uploads("front-photo:DOCUMENT_PHOTO", "front-video:DOCUMENT_VIDEO", "back-photo:DOCUMENT_PHOTO", "null:DOCUMENT_VIDEO"),
            rig.completion("doc-task")
        )
        // The second value is the one emitted after the back side is submitted.
        outcomes.assertValueCount(2)
    }

    @Test
    fun `refactored capture navigates to the back side instead of emitting an outcome`() {
        val rig = rig(refactored = true)
        val outcomes = rig.captureFlow().captureDocumentAndSubmit(task(), rig.events).test()
        rig.events.onNext(front(DRIVING_LICENCE))

        // With refactored capture, the back side is reached by navigation alone, so the outcome
        // stream stays empty.
        outcomes.assertNoValues()
        assertEquals(DocumentCaptureScreen(bundle(DRIVING_LICENCE, BACK), false, NfcArguments(NFCOptions.Disabled)), rig.screens().last())
    }

    @Test
    fun `nfc data runs the nfc step, whose success submits the chip upload too`() {
        val rig = rig(nfc = true)
        val outcomes = rig.captureFlow().captureDocumentAndSubmit(task(NFCOptions.Enabled.Optional), rig.events).test()
        // NFC data on the front, with a reader present and NFC optional, sends the navigator into
        // the NFC flow instead of submitting.
        rig.events.onNext(front(PASSPORT, chipNfc))
        assertEquals(NfcFlowDestinations, rig.screens().last())

        // The uploaded chip artifact finishes the NFC step. Its NFC_MEDIA entry is added after the
        // front photo and video.
        rig.events.onNext(CaptureResultEvent(ArtifactUploaded(UploadedArtifact("chip"))))
        assertEquals(
            uploads("front-photo:DOCUMENT_PHOTO", "front-video:DOCUMENT_VIDEO", "chip:NFC_MEDIA"),
            rig.completion("doc-task")
        )
        outcomes.assertValue(DocumentCaptureOutcome.IgnoredOutcome)
    }

    @Test
    fun `skipping nfc exits the nfc flow and required nfc without a reader fails`() {
        val skipping = rig(nfc = true)
        val skipped = skipping.captureFlow().captureDocumentAndSubmit(task(NFCOptions.Enabled.Optional), skipping.events).test()
        skipping.events.onNext(front(PASSPORT, chipNfc))
        // Exiting the NFC flow ends the stream with ExitNfcFlow and submits nothing.
        skipping.events.onNext(NfcExitEvent)
        skipped.assertValue(DocumentCaptureOutcome.ExitNfcFlow).assertComplete()
        assertNull(skipping.completion("doc-task"))

        // No adapter, NFC required, and a front with no NFC data: the capture flow errors with
        // NfcFailedException instead of emitting.
        val failing = rig()
        val failed = failing.captureFlow().captureDocumentAndSubmit(task(NFCOptions.Enabled.Required), failing.events).test()
        failing.events.onNext(front(PASSPORT))
        failed.assertError(DocumentCaptureFlow.NfcFailedException)
    }

    @Test
    fun `a failed submission is swallowed and the flow still finishes`() {
        val rig = rig()
        // Completing doc-task beforehand is this test's setup for a failing submission. The flow
        // must still emit IgnoredOutcome without error and return to Root.
        rig.workflowService.completeTask("doc-task", JsonObject(emptyMap())).test()
        val outcomes = rig.captureFlow().captureDocumentAndSubmit(task(), rig.events).test()
        rig.events.onNext(front(PASSPORT))

        outcomes.assertValue(DocumentCaptureOutcome.IgnoredOutcome).assertNoErrors()
        assertEquals(listOf(Root), rig.screens())
    }

    @Test
    fun `document task with one document skips selection, passes the permission gate and captures`() {
        // CAMERA is granted in advance, so the permission gate passes without pushing
        // PermissionsScreen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val rig = rig()
        val documentTask = task()
        val outcomes = rig.documentFlow().processDocumentTask(documentTask, rig.events).test()

        // processDocumentTask stores the task's supported documents in the shared store before
        // capture starts.
        assertEquals(documentTask.supportedDocuments, rig.service.supportedDocumentsStore.supportedDocuments)
        // One country and one document skip selection, so the first outcome opens passport FRONT
        // capture directly and the back stack is untouched.
        outcomes.assertValue(
            DocumentCaptureOutcome.OpenDocumentCaptureActivity(PASSPORT, FRONT, GB, null, NfcArguments(NFCOptions.Disabled))
        )
        assertEquals(listOf(Root), rig.screens())

        rig.events.onNext(front(PASSPORT))
        assertEquals(uploads("front-photo:DOCUMENT_PHOTO", "front-video:DOCUMENT_VIDEO"), rig.completion("doc-task"))
        // The second value follows the submission triggered by the front result.
        outcomes.assertValueCount(2)
    }

    @Test
    fun `document task with a choice opens selection, then the permissions screen, then capture`() {
        val rig = rig(refactored = true)
        val outcomes = rig.documentFlow().processDocumentTask(task(NFCOptions.Disabled, PASSPORT, DRIVING_LICENCE), rig.events).test()
        // Without a CAMERA grant, and with two documents to choose from, the flow opens selection
        // for the single country GB.
        assertEquals(DocumentSelectionScreen(GB, false, true), rig.screens().last())

        rig.events.onNext(DocumentTypeSelectedEvent(GB, DRIVING_LICENCE))
        val selected = bundle(DRIVING_LICENCE, FRONT)
        // The chosen type becomes a FRONT bundle, and that bundle is what the permissions screen
        // receives.
        assertEquals(PermissionsScreen(selected), rig.screens().last())

        rig.events.onNext(PermissionGranted(selected))
        // Granting permission pushes the capture screen for the same bundle. Since capture is
        // refactored, no outcome is emitted at any step.
        assertEquals(DocumentCaptureScreen(selected, true, NfcArguments(NFCOptions.Disabled)), rig.screens().last())
        outcomes.assertNoValues()
    }

    @Test
    fun `several countries open selection without a country`() {
        val rig = rig(nfc = true)
        // With two countries there is no single country to preselect, so selection opens with a
        // null country.
        val twoCountries = DocumentTask("doc-task", NFCOptions.Enabled.Required, mapOf(GB to listOf(PASSPORT), FR to listOf(PASSPORT)))
        rig.documentFlow().processDocumentTask(twoCountries, rig.events).test()
        assertEquals(DocumentSelectionScreen(null, true, true), rig.screens().last())
    }

    @Test
    fun `required nfc on a device without nfc opens the nfc exit and exits on its event`() {
        val rig = rig()
        // NFC required on a rig without an adapter goes straight to the NFC destinations, before
        // any capture.
        val outcomes = rig.documentFlow().processDocumentTask(task(NFCOptions.Enabled.Required), rig.events).test()
        assertEquals(NfcFlowDestinations, rig.screens().last())

        rig.events.onNext(NfcExitEvent)
        outcomes.assertValue(DocumentCaptureOutcome.ExitNfcFlow)
    }

    @Test
    fun `document task starts over when nfc fails`() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val rig = rig(nfc = true)
        val outcomes = rig.documentFlow().processDocumentTask(task(NFCOptions.Enabled.Required), rig.events).test()
        // Capture opens at once because CAMERA is granted and a reader is present.
        outcomes.assertValueCount(1)

        // A front whose NFC properties have a false flag and empty key and bytes makes the
        // workflow emit again instead of erroring. Nothing is recorded for the task.
        rig.events.onNext(front(PASSPORT, NfcProperties(false, "", byteArrayOf(), null)))
        outcomes.assertValueCount(2).assertNoErrors()
        assertNull(rig.completion("doc-task"))
    }
}
