/*
 * Robolectric tests that drive the capture flows through a FlowRig. Each test builds a rig with a
 * remote config and UI mode, pushes Root onto its navigator, gets a flow from a factory, pushes
 * CaptureUiEvents into rig.events and checks the emitted values, the navigator's screen list and
 * what rig.completion returns for a task id. Permissions are granted on the shadow application
 * before flows that check them. The last test checks that factories build anew on every get while
 * the provider keeps one Service.
 */
package app.capture.flow

import android.Manifest
import android.content.res.Configuration
import app.capture.event.CaptureUiEvent.BackstackChangedEvent
import app.capture.event.CaptureUiEvent.CaptureActivityEvent
import app.capture.event.CaptureUiEvent.CaptureEventType
import app.capture.event.CaptureUiEvent.CaptureEventType.AvcHostResultEvent
import app.capture.event.CaptureUiEvent.CaptureEventType.ConfirmationResult
import app.capture.event.CaptureUiEvent.CaptureEventType.HostedWebModuleEvent
import app.capture.event.CaptureUiEvent.CaptureEventType.LivenessResult
import app.capture.event.CaptureUiEvent.CaptureEventType.PermissionEvent.PermissionDismissed
import app.capture.event.CaptureUiEvent.CaptureEventType.PermissionEvent.PermissionGranted
import app.capture.event.CaptureUiEvent.CaptureEventType.PoaResultEvent
import app.capture.event.CaptureUiEvent.CaptureEventType.SelfieCaptured
import app.capture.event.CaptureUiEvent.CaptureResultEvent
import app.capture.event.CaptureUiEvent.ExitRequestedEvent
import app.capture.events.ExitState
import app.capture.feedback.RetryFeedback
import app.capture.flow.HostedWebModuleFlowProcessor.ProcessOutcome
import app.capture.flow.FlowRig.Companion.json
import app.capture.flow.FlowRig.Companion.provider
import app.capture.flow.PoaCompletionStep.PoaStepResult
import app.capture.flow.SelfieCaptureFlow.FlowAction
import app.capture.tasks.CaptureTasks.ActivateTask
import app.capture.tasks.CaptureTasks.CaptureSdkModuleTask
import app.capture.tasks.CaptureTasks.FaceTask
import app.capture.tasks.CaptureTasks.MotionTask
import app.capture.tasks.CaptureTasks.PoaTask
import app.capture.tasks.CaptureTasks.RetryTask
import app.capture.tasks.CaptureTasks.RetryTask.RetryReason
import app.flow.CaptureSdkScreen
import app.flow.ExitScreen
import app.flow.IntroContent
import app.flow.LivenessConfirmationScreen
import app.flow.LoadingScreen
import app.flow.MotionTaskScreen
import app.flow.PermissionsCheckScreen
import app.flow.PermissionsScreen
import app.flow.ProofOfAddressScreen
import app.flow.RetryScreen
import app.flow.ReviewScreen
import capture.model.CaptureSdkTaskInfo
import capture.model.EmptyParcelable
import capture.model.ErrorAction
import capture.model.HostedWebModuleInfo
import capture.model.SubmitTaskAction
import com.onfido.android.sdk.capture.R
import com.onfido.android.sdk.capture.common.permissions.RuntimePermissionsManager
import com.onfido.android.sdk.capture.component.active.video.capture.presentation.host.MotionHostFragment.AvcHostResult
import com.onfido.android.sdk.capture.flow.CaptureStepDataBundle
import com.onfido.android.sdk.capture.internal.config.OnfidoRemoteConfig
import com.onfido.android.sdk.capture.internal.model.UploadedArtifact
import com.onfido.android.sdk.capture.internal.navigation.Screen
import com.onfido.android.sdk.capture.ui.CaptureType
import com.onfido.android.sdk.capture.ui.camera.liveness.LivenessConfirmationFragment.LivenessConfirmationResult
import com.onfido.android.sdk.capture.ui.camera.liveness.capture.LivenessCaptureScreen
import com.onfido.android.sdk.capture.ui.camera.liveness.capture.LivenessCaptureScreen.LivenessCaptureResult
import com.onfido.android.sdk.capture.ui.camera.liveness.challenges.LivenessPerformedChallenges
import com.onfido.android.sdk.capture.ui.camera.selfie.SelfieCaptureScreen
import com.onfido.android.sdk.capture.ui.proofOfAddress.host.PoaHostFragment.PoaResult
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import model.CaptureResult.ArtifactUploaded
import model.CaptureResult.CaptureResultUpdate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import service.ServiceProviderImpl

@RunWith(RobolectricTestRunner::class)
class CaptureFlowsTest {
    /**
     * Root sits at the bottom of every rig's stack, so a flow that pops all its screens leaves a
     * list of just Root; Other is a second plain screen for deeper stacks.
     */
    private object Root : Screen
    private object Other : Screen

    private val app = RuntimeEnvironment.getApplication()
    /**
     * One performed challenge, reused wherever a liveness result or confirmation screen needs
     * them.
     */
    private val challenges = LivenessPerformedChallenges(listOf("turn left"))

    /**
     * Root is pushed before any flow runs, so every screen list in the tests starts with it.
     */
    private fun rig(config: OnfidoRemoteConfig = OnfidoRemoteConfig(), uiMode: Int = 0) =
        FlowRig(config, uiMode).also { it.navigator.navigateTo(Root) }

    /**
     * Grants go to the shadow of the Robolectric application, so permission checks inside a flow
     * see them as held.
     */
    private fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    /**
     * Builds a new factory over a RuntimePermissionsManager for the application; liveness and
     * selfie below each take one for their permission step.
     */
    private fun FlowRig.permissions() = PermissionsFactory.create(navigatorProvider, provider(RuntimePermissionsManager(app)))

    /**
     * The liveness factory takes navigator, completion, permission factory and config, in that
     * order.
     */
    private fun FlowRig.liveness() = DocumentSelectionFactory.create(navigatorProvider, completionProvider, permissions(), configProvider)

    /**
     * The selfie factory also takes a liveness factory, which the face flow uses for an
     * ActivateTask.
     */
    private fun FlowRig.selfie() =
        ContextPresenterFactory.create(provider(app), liveness(), permissions(), navigatorProvider, completionProvider, configProvider)

    @Test
    fun `hosted module task opens its screen and maps empty and submit results`() {
        // Night UI mode is set on the rig, whose theme data source is handed to ThemeFactory
        // below.
        val rig = rig(uiMode = Configuration.UI_MODE_NIGHT_YES)
        val task = CaptureSdkModuleTask("module-task", "config", "input", "icon")
        // test() subscribes at once; by then the hosted module screen is already on top, before
        // any event.
        val outcomes = ThemeFactory.create(rig.navigatorProvider, rig.completionProvider, provider(rig.service.themeDataSource))
            .get()!!.process("run-1", task, rig.events).test()
        // The task info combines the run id given to process with the task's own id and icon key.
        val screen = CaptureSdkScreen(HostedWebModuleInfo("config", "input", CaptureSdkTaskInfo("run-1", "module-task", "icon")), true)
        assertEquals(screen, rig.screens().last())

        val data = Json.parseToJsonElement("""{"document":"d-1"}""").jsonObject
        // An EmptyParcelable result maps to IgnoredOutcome and submits nothing; SubmitTaskAction
        // completes the task with its JSON text unchanged.
        rig.events.onNext(HostedWebModuleEvent(EmptyParcelable()))
        rig.events.onNext(HostedWebModuleEvent(SubmitTaskAction(data)))
        outcomes.assertValues(ProcessOutcome.IgnoredOutcome, ProcessOutcome.CompletedOutcome)
        assertEquals(data.toString(), rig.completion("module-task"))
        // The hosted screen stays below LoadingScreen, which is pushed after the submission.
        assertEquals(listOf(Root, screen, LoadingScreen), rig.screens())
    }

    @Test
    fun `hosted module error leaves the screen and fails with its message`() {
        val rig = rig()
        val outcomes = ThemeFactory.create(rig.navigatorProvider, rig.completionProvider, provider(rig.service.themeDataSource))
            .get()!!.process("run-1", CaptureSdkModuleTask("module-task", "c", "i", null), rig.events).test()
        // The ErrorAction message becomes the stream error's message, and the hosted screen is
        // popped so only Root remains.
        rig.events.onNext(HostedWebModuleEvent(ErrorAction("module failed")))

        outcomes.assertError { it.message == "module failed" }
        assertEquals(listOf(Root), rig.screens())
    }

    @Test
    fun `liveness checks permissions, captures, confirms, submits and finishes`() {
        // Even with camera and audio granted, the flow first opens PermissionsCheckScreen and
        // waits for its result.
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val rig = rig()
        // compose runs every later onNext through the flow's transformer; both ActivateTask flags
        // are true here.
        val actions = rig.events.compose(rig.liveness().get()!!.workflowTransformer(ActivateTask("liveness", true, true))).test()
        assertEquals(PermissionsCheckScreen::class, rig.screens().last()::class)

        // The check result yields one Idle; the capture update then opens a confirmation screen
        // from the video path, the challenges and true.
        rig.events.onNext(CaptureEventType.PermissionsCheckResult)
        actions.assertValue(FlowAction.Idle)
        rig.events.onNext(CaptureResultEvent(CaptureResultUpdate("video.mp4", challenges)))
        val confirmation = LivenessConfirmationScreen("video.mp4", challenges, true)
        assertEquals(confirmation, rig.screens().last())
        rig.events.onNext(CaptureActivityEvent(rig.screens()))
        rig.events.onNext(ConfirmationResult(LivenessConfirmationResult.VideoUploadedSuccessfully(UploadedArtifact("video-id"))))

        // Three actions in all, ending in FlowFinished once the video is uploaded; its artifact id
        // is submitted as the id field and the flow pops back to Root.
        actions.assertValues(FlowAction.Idle, FlowAction.Idle, FlowAction.FlowFinished)
        assertEquals(json("""{"id":"video-id"}"""), rig.completion("liveness"))
        assertEquals(listOf(Root), rig.screens())
    }

    @Test
    fun `refactored liveness waits for a completed capture, and confirmation exit or errors submit nothing`() {
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // With isRefactoredCaptureEnabled the flow opens LivenessCaptureScreen directly, with no
        // permissions check screen on top.
        val rig = rig(OnfidoRemoteConfig(isRefactoredCaptureEnabled = true))
        val actions = rig.events.compose(rig.liveness().get()!!.workflowTransformer(ActivateTask("liveness", false, false))).test()
        assertSame(LivenessCaptureScreen, rig.screens().last())

        // A capture error leaves the capture screen in place; only Completed opens the
        // confirmation, here with false.
        rig.events.onNext(LivenessResult(LivenessCaptureResult.Error))
        assertSame(LivenessCaptureScreen, rig.screens().last())
        rig.events.onNext(LivenessResult(LivenessCaptureResult.Completed("video.mp4", challenges)))
        assertEquals(LivenessConfirmationScreen("video.mp4", challenges, false), rig.screens().last())

        // Token expiry emits nothing; Exit emits one Idle and returns to the capture screen, and
        // the task is never submitted.
        rig.events.onNext(ConfirmationResult(LivenessConfirmationResult.OnError.OnTokenExpired))
        actions.assertNoValues()
        rig.events.onNext(ConfirmationResult(LivenessConfirmationResult.Exit))
        actions.assertValue(FlowAction.Idle)
        assertSame(LivenessCaptureScreen, rig.screens().last())
        assertEquals(null, rig.completion("liveness"))
    }

    @Test
    fun `face task shows its intro from the string resources, then captures, submits and finishes`() {
        grant(Manifest.permission.CAMERA)
        val rig = rig()
        val actions = rig.selfie().get()!!.process(FaceTask("face", true), rig.events).test()
        // The four texts and two bullet lines are read from the application's string resources.
        assertEquals(
            IntroContent(
                "Take a selfie",
                "We will compare it with your document",
                "Make sure you are fully dressed",
                listOf("Face forward and keep your eyes open", "Remove anything that covers your face")
            ),
            rig.screens().last()
        )

        // FlowCompleted yields Empty; the uploaded selfie then submits its id and finishes with
        // only Root left.
        rig.events.onNext(CaptureEventType.FlowCompleted)
        rig.events.onNext(CaptureResultEvent(ArtifactUploaded(UploadedArtifact("selfie-id"))))
        actions.assertValues(FlowAction.Empty, FlowAction.FlowFinished)
        assertEquals(json("""{"id":"selfie-id"}"""), rig.completion("face"))
        assertEquals(listOf(Root), rig.screens())
    }

    @Test
    fun `refactored selfie navigates to capture and submits a completed result`() {
        grant(Manifest.permission.CAMERA)
        val rig = rig(OnfidoRemoteConfig(isRefactoredCaptureEnabled = true))
        val actions = rig.selfie().get()!!.process(FaceTask("face", false), rig.events).test()
        // The refactored path opens SelfieCaptureScreen at once.
        assertSame(SelfieCaptureScreen, rig.screens().last())

        // The error result emits nothing, so FlowFinished from the completed result is the only
        // value.
        rig.events.onNext(SelfieCaptured(SelfieCaptureScreen.SelfieCaptureResult.Error))
        rig.events.onNext(SelfieCaptured(SelfieCaptureScreen.SelfieCaptureResult.Completed(UploadedArtifact("selfie-id"))))
        actions.assertValue(FlowAction.FlowFinished)
        assertEquals(json("""{"id":"selfie-id"}"""), rig.completion("face"))
    }

    @Test
    fun `face flow hands an activate task to liveness and refuses other tasks`() {
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val rig = rig()
        val selfie = rig.selfie().get()!!
        // An ActivateTask is passed through to the liveness flow, whose first action is Idle.
        selfie.process(ActivateTask("liveness", false, true), rig.events).test().assertValue(FlowAction.Idle)

        // process throws at call time for a PoaTask, so runCatching catches the
        // IllegalArgumentException without any subscription.
        val refused = runCatching { selfie.process(PoaTask("poa"), rig.events) }.exceptionOrNull()
        assertEquals(IllegalArgumentException::class, refused!!::class)
    }

    @Test
    fun `back stack changes give exit states and an exit request leaves the screen`() {
        // The exit flag is on here; the next test shows the states with it off.
        val rig = rig(OnfidoRemoteConfig(isStudioUserFlowExitEnabled = true))
        var emptyStacks = 0
        // The lambda counts empty stacks: it is called only when a changed stack is empty.
        val states = ConfigPresenterFactory.create(rig.configProvider, rig.navigatorProvider).get()!!
            .process(rig.events) { emptyStacks++ }.test()
        // A hosted module screen at the top changes the second state emitted below.
        val hosted = CaptureSdkScreen(HostedWebModuleInfo("c", "i", CaptureSdkTaskInfo("r", "t", null)), false)

        rig.events.onNext(BackstackChangedEvent(listOf(Root, Other, ExitScreen)))
        rig.events.onNext(BackstackChangedEvent(listOf(ExitScreen, hosted)))
        rig.events.onNext(BackstackChangedEvent(listOf(ExitScreen)))
        assertEquals(0, emptyStacks)
        rig.events.onNext(BackstackChangedEvent(emptyList()))
        assertEquals(1, emptyStacks)
        // Four stack changes, four states: a stack of only ExitScreen and an empty stack both give
        // the default ExitState.
        states.assertValues(ExitState(true, true, false), ExitState(false, true, true), ExitState(), ExitState())

        // With the navigator at Root and Other, a request listing Root and ExitScreen changes
        // nothing, while one listing Root and Other pops back to Root.
        rig.navigator.navigateTo(Other)
        rig.events.onNext(ExitRequestedEvent(listOf(Root, ExitScreen)))
        assertEquals(listOf(Root, Other), rig.screens())
        rig.events.onNext(ExitRequestedEvent(listOf(Root, Other)))
        assertEquals(listOf(Root), rig.screens())
        // Exit requests emit no ExitState, so the count stays at four.
        states.assertValueCount(4)
    }

    @Test
    fun `exit flow stays hidden while the remote config flag is off`() {
        val rig = rig()
        val states = ConfigPresenterFactory.create(rig.configProvider, rig.navigatorProvider).get()!!.process(rig.events) {}.test()
        rig.events.onNext(BackstackChangedEvent(listOf(Root, Other)))
        // With the flag off, the one state only sets showExitButtons and keeps the other defaults.
        states.assertValue(ExitState(showExitButtons = true))
    }

    @Test
    fun `motion task submits the uploaded artifact and covers with the review screen`() {
        val rig = rig()
        val info = CaptureSdkTaskInfo("run-1", "motion", null)
        // The motion screen is built from the task's CaptureSdkTaskInfo as given.
        val results = JourneyFactory.create(rig.navigatorProvider, rig.completionProvider).get()!!
            .process(MotionTask("motion", info), rig.events).test()
        assertEquals(MotionTaskScreen(info), rig.screens().last())

        // An error emits nothing; a completed result emits Unit once, submits its artifact id
        // inside an ids array and pushes ReviewScreen.
        rig.events.onNext(AvcHostResultEvent(AvcHostResult.Error))
        results.assertNoValues()
        rig.events.onNext(AvcHostResultEvent(AvcHostResult.Completed(UploadedArtifact("clip"))))
        results.assertValue(Unit)
        assertEquals(json("""{"ids":["clip"]}"""), rig.completion("motion"))
        assertSame(ReviewScreen, rig.screens().last())
    }

    @Test
    fun `permission gate opens the permissions screen, waits past a dismissal and emits once granted`() {
        val rig = rig()
        val bundle = CaptureStepDataBundle(CaptureType.FACE)
        // Other is pushed so the dismissal can be seen popping both it and PermissionsScreen.
        rig.navigator.navigateTo(Other)
        // Only CaptureEventType events reach the gate; with no camera permission yet, it opens
        // PermissionsScreen for the bundle.
        val granted = rig.permissions().get()!!.startCapture(rig.events.ofType(CaptureEventType::class.java), bundle).test()
        assertEquals(listOf(Root, Other, PermissionsScreen(bundle)), rig.screens())

        // Dismissal emits nothing and pops back to Root, but the stream stays subscribed for a
        // later grant.
        rig.events.onNext(PermissionDismissed)
        granted.assertNoValues()
        assertEquals(listOf(Root), rig.screens())
        // PermissionsScreen is pushed again by hand, and the grant then pops it and emits the same
        // bundle before completing.
        rig.navigator.navigateTo(PermissionsScreen(bundle))
        rig.events.onNext(PermissionGranted(bundle))
        granted.assertValue(bundle).assertComplete()
        assertEquals(listOf(Root), rig.screens())

        // With the camera held, a new gate emits the bundle at once and opens no screen.
        grant(Manifest.permission.CAMERA)
        rig.permissions().get()!!.startCapture(rig.events.ofType(CaptureEventType::class.java), bundle).test().assertValue(bundle)
        assertEquals(listOf(Root), rig.screens())
    }

    @Test
    fun `proof of address submits the document and maps cancel and exit`() {
        val rig = rig()
        // The proof of address flow opens ProofOfAddressScreen on subscription.
        val results = PresenterFactory.create(rig.navigatorProvider, rig.completionProvider).get()!!
            .processPoaTask(PoaTask("poa"), rig.events.ofType(CaptureEventType::class.java)).test()
        assertEquals(ProofOfAddressScreen::class, rig.screens().last()::class)

        // Cancel and exit each map to their own result; the submitted document id is sent as
        // document_id and LoadingScreen is pushed.
        rig.events.onNext(PoaResultEvent(PoaResult.Canceled))
        rig.events.onNext(PoaResultEvent(PoaResult.Exit))
        rig.events.onNext(PoaResultEvent(PoaResult.OnDocumentSubmittedResult("poa-doc")))
        results.assertValues(PoaStepResult.CanceledResult, PoaStepResult.ExitResult, PoaStepResult.SubmittedResult)
        assertEquals(json("""{"document_id":"poa-doc"}"""), rig.completion("poa"))
        assertSame(LoadingScreen, rig.screens().last())
    }

    @Test
    fun `retry shows the reason's texts and completes the task per tap until a completion fails`() {
        val rig = rig()
        // The icon's three values are carried unchanged into the feedback icon.
        val icon = RetryTask.RetryIcon(7, "warning", null)
        val taps = SimplePresenterFactory.create(rig.navigatorProvider, rig.completionProvider).get()!!
            .processRetryTask(RetryTask("retry", RetryReason.EXPIRED_DOCUMENT, icon), rig.events.ofType(CaptureEventType::class.java))
            .test()
        // The expired document reason picks its own title and subtitle, and the primary button
        // string shared by all reasons.
        val text = RetryFeedback.FeedbackText(
            R.string.onfido_retry_feedback_id_expired_title,
            R.string.onfido_retry_feedback_id_expired_subtitle,
            R.string.onfido_retry_feedback_button_primary
        )
        assertEquals(RetryScreen(RetryFeedback(text, RetryFeedback.FeedbackIcon(7, "warning", null))), rig.screens().last())

        // The first tap emits Unit and completes the task with an empty JSON object; the second
        // tap's completion fails, so the stream ends with IllegalStateException.
        rig.events.onNext(CaptureEventType.RetryEvent)
        taps.assertValue(Unit)
        assertEquals("{}", rig.completion("retry"))
        rig.events.onNext(CaptureEventType.RetryEvent)
        taps.assertError(IllegalStateException::class.java)
    }

    @Test
    fun `each retry reason has its own title and subtitle`() {
        // Title and subtitle joined by a bar for each reason; DEFAULT and a null reason both fall
        // back to the generic document texts, as GENERIC_DOCUMENT has.
        val expected = mapOf(
            RetryReason.EXPIRED_DOCUMENT to "Your document has expired|Use a document that is still valid",
            RetryReason.GENERIC_SELFIE to "We could not use your selfie|Take a new selfie in good light",
            RetryReason.CUSTOM to "Please try again|Something needs another look",
            RetryReason.UNACCEPTED_DOCUMENT to "This document is not accepted|Use another document type",
            RetryReason.GENERIC_DOCUMENT to "We could not use your document|Take new photos of your document",
            RetryReason.DEFAULT to "We could not use your document|Take new photos of your document",
            null to "We could not use your document|Take new photos of your document",
        )
        // A fresh rig per reason keeps the screen lists apart; the top screen is read as a
        // RetryScreen.
        expected.forEach { (reason, texts) ->
            val rig = rig()
            SimplePresenterFactory.create(rig.navigatorProvider, rig.completionProvider).get()!!
                .processRetryTask(RetryTask("retry", reason, null), rig.events.ofType(CaptureEventType::class.java)).test()
            val feedback = (rig.screens().last() as RetryScreen).retryFeedback
            assertEquals(texts, app.getString(feedback.feedbackText.title) + "|" + app.getString(feedback.feedbackText.subTitle))
            assertEquals("Try again", app.getString(feedback.feedbackText.buttonPrimary))
            // Without a task icon, the feedback has no icon.
            assertEquals(null, feedback.feedbackIcon)
        }
    }

    @Test
    fun `every factory builds a new flow on each get, and the provider keeps one service`() {
        val rig = rig()
        // Built once up front because WorkflowFactory below also needs a provider of a built
        // document capture flow.
        val documentCapture = DocumentCaptureFactory.create(provider(rig.service.documentConfigurationManager),
            provider(nfc.NfcFlowHelper(rig.navigator, rig.service.nfcInteractor)), rig.navigatorProvider, rig.completionProvider, rig.configProvider)
        // One factory per flow; AnalyticsFactory gets a plain string, a JourneyTracker and an
        // analytics object through its providers.
        val factories = listOf(
            AnalyticsFactory.create(rig.navigatorProvider, rig.completionProvider, provider("journey"), provider(tracking.JourneyTracker()),
                provider(com.onfido.android.sdk.capture.internal.analytics.inhouse.OnfidoAnalytics())),
            ConfigPresenterFactory.create(rig.configProvider, rig.navigatorProvider),
            rig.selfie(),
            documentCapture,
            rig.liveness(),
            JourneyFactory.create(rig.navigatorProvider, rig.completionProvider),
            rig.permissions(),
            PresenterFactory.create(rig.navigatorProvider, rig.completionProvider),
            SimplePresenterFactory.create(rig.navigatorProvider, rig.completionProvider),
            ThemeFactory.create(rig.navigatorProvider, rig.completionProvider, provider(rig.service.themeDataSource)),
            WorkflowFactory.create(rig.navigatorProvider, rig.permissions(), provider(documentCapture.get()),
                provider(rig.service.supportedDocumentsStore), provider(rig.service.nfcInteractor), rig.configProvider),
        )
        // Two gets from one factory must return different objects, so none of these factories may
        // cache what it builds.
        factories.forEach { assertNotSame(it.get(), it.get()) }

        // The builder takes the module; the built provider then returns the same Service on every
        // access.
        val provider = ServiceProviderImpl.builder().setModule(
            di.ServiceModule(data.WorkflowService(), OnfidoRemoteConfig(), 0, null)
        ).build()
        assertSame(provider.service, provider.service)
        // Building with no module set throws IllegalStateException.
        val missing = runCatching { ServiceProviderImpl.builder().build() }.exceptionOrNull()
        assertEquals(IllegalStateException::class, missing!!::class)
    }
}
