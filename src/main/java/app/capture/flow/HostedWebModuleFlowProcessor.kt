/*
 * Opens the hosted web module screen for a CaptureSdkModuleTask and turns that module's results on
 * the shared UI stream into outcomes. process puts the deferred navigation in front of the
 * filtered event stream, so the screen opens on subscription and results are read only afterwards.
 * Each result goes through ProcessActionMapper. An empty result is ignored. A submit result
 * completes the task behind a loading overlay. An error result leaves the screen and fails the
 * stream.
 */
package app.capture.flow

import app.capture.event.CaptureUiEvent
import app.capture.event.CaptureUiEvent.CaptureEventType
import app.capture.tasks.CaptureTasks.CaptureSdkModuleTask
import app.capture.tasks.SubmitTaskCompletionUseCase
import app.flow.CaptureSdkScreen
import app.capture.navigation.FlowNavigator
import capture.model.CaptureSdkTaskInfo
import capture.model.EmptyParcelable
import capture.model.ErrorAction
import capture.model.HostedWebModuleInfo
import capture.model.HostedWebModuleResult
import capture.model.SubmitTaskAction
import com.onfido.android.sdk.capture.common.data.ThemeDataSource
import com.onfido.android.sdk.capture.internal.navigation.Navigator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Shares the navigator with the other flows. It pushes the module screen and the loading overlay,
 * and on an error result it pops the current screen.
 */
internal class HostedWebModuleFlowProcessor(
    private val navigator: Navigator,
    private val submitTaskCompletionUseCase: SubmitTaskCompletionUseCase,
    private val themeDataSource: ThemeDataSource
) {

    /**
     * The hosted module screen opens first, and only then are its results read. Each result
     * becomes one outcome, or an error that ends the stream.
     */
    fun process(
        workflowRunId: String,
        task: CaptureSdkModuleTask,
        uiEventObservable: Observable<CaptureUiEvent>
    ): Observable<ProcessOutcome> = uiEventObservable
        .hostedWebModuleEvent()
        .with(navigateToCaptureSdkModule(task, workflowRunId))
        .switchMap(ProcessActionMapper(task))

    /**
     * The navigation is deferred until subscription, so calling process alone navigates nowhere
     * and every new subscription navigates again.
     */
    private fun navigateToCaptureSdkModule(task: CaptureSdkModuleTask, workflowRunId: String): Completable =
        Completable.fromAction {
            // Dark mode is read when this navigation runs, at subscription, not when process is
            // called. The task's id becomes the taskId of the studio info.
            navigator.navigateTo(
                CaptureSdkScreen(
                    taskInfo = HostedWebModuleInfo(
                        config = task.config,
                        input = task.input,
                        studioInfo = CaptureSdkTaskInfo(
                            workflowRunId = workflowRunId,
                            taskId = task.id,
                            iconKey = task.iconKey
                        )
                    ),
                    isDarkModeEnabled = themeDataSource.isDarkModeEnabled()
                )
            )
        }

    /**
     * The mapper is applied with switchMap. A result that arrives while a submission is still
     * pending disposes that submission, and its CompletedOutcome is never emitted.
     */
    private inner class ProcessActionMapper(
        private val task: CaptureSdkModuleTask
    ) : Function<HostedWebModuleResult, ObservableSource<ProcessOutcome>> {
        /**
         * A SubmitTaskAction shows loading when the submission is subscribed and emits
         * CompletedOutcome only after it completes. A failed submission passes its error on
         * instead.
         */
        override fun apply(processAction: HostedWebModuleResult): ObservableSource<ProcessOutcome> =
            when (processAction) {
                is EmptyParcelable -> Observable.just<ProcessOutcome>(ProcessOutcome.IgnoredOutcome)

                is SubmitTaskAction ->
                    submitTaskCompletionUseCase.execute(task, processAction.data)
                        .doOnSubscribe { FlowNavigator.showLoadingOverlay(navigator) }
                        .andThen(Observable.just<ProcessOutcome>(ProcessOutcome.CompletedOutcome))

                is ErrorAction -> {
                    // The screen is left before the error is emitted. The error carries only the
                    // action's message.
                    navigator.exitCurrentScreen()
                    // exitCurrentScreen runs as soon as this result is mapped, not on
                    // subscription. The error then ends process's stream, so later module results
                    // are not read.
                    Observable.error<ProcessOutcome>(Throwable(processAction.message))
                }
            }
    }

    /**
     * Every other event type is dropped.
     */
    private fun Observable<CaptureUiEvent>.hostedWebModuleEvent(): Observable<HostedWebModuleResult> =
        filter { it is CaptureEventType.HostedWebModuleEvent }
            .cast(CaptureEventType.HostedWebModuleEvent::class.java)
            .map(CaptureEventType.HostedWebModuleEvent::hostedWebModuleResult)

    /**
     * The receiver is subscribed only after the completable completes. If the completable fails,
     * its error is passed on and the receiver is never subscribed.
     */
    private fun <U : Any> Observable<U>.with(completable: Completable): Observable<U> =
        completable.andThen(this)

    /**
     * AppFlow reacts only to CompletedOutcome. IgnoredOutcome changes nothing there.
     */
    sealed class ProcessOutcome {
        object IgnoredOutcome : ProcessOutcome()
        object CompletedOutcome : ProcessOutcome()
    }
}
