/*
 * Workflow tasks as a sealed hierarchy, each carrying what its flow needs.
 * SubmitTaskCompletionUseCase reads only id when completing a task. DocumentTaskFlow reads
 * nfcOptions and supportedDocuments. HostedWebModuleFlowProcessor passes config, input and iconKey
 * on to the module screen.
 */
package app.capture.tasks

import capture.model.CaptureSdkTaskInfo
import com.onfido.android.sdk.capture.DocumentType
import com.onfido.android.sdk.capture.model.NFCOptions
import com.onfido.android.sdk.capture.utils.CountryCode

/**
 * The workflow tasks that the capture flows run; each is completed under its id.
 */
sealed class CaptureTasks {
    /**
     * The key passed to the data source when the task is completed.
     */
    abstract val id: String

    /**
     * A supportedDocuments map with one country and one document type skips the selection screen.
     * Only NFCOptions.Enabled.Required counts as required NFC.
     */
    data class DocumentTask(
        override val id: String,
        val nfcOptions: NFCOptions,
        val supportedDocuments: Map<CountryCode, List<DocumentType>>
    ) : CaptureTasks()

    data class CaptureSdkModuleTask(
        override val id: String,
        val config: String,
        val input: String,
        val iconKey: String?
    ) : CaptureTasks()

    data class ActivateTask(
        override val id: String,
        val requiresPermissions: Boolean,
        val isLastStep: Boolean
    ) : CaptureTasks()

    /**
     * showIntro is private, so other code reads it only through requiresIntro. It still takes part
     * in equals and copy.
     */
    data class FaceTask(override val id: String, private val showIntro: Boolean) : CaptureTasks() {
        fun requiresIntro(): Boolean = showIntro
    }

    data class PoaTask(override val id: String) : CaptureTasks()

    /**
     * reason and icon are both nullable.
     */
    data class RetryTask(
        override val id: String,
        val reason: RetryReason?,
        val icon: RetryIcon?
    ) : CaptureTasks() {
        enum class RetryReason {
            EXPIRED_DOCUMENT, GENERIC_SELFIE, CUSTOM, UNACCEPTED_DOCUMENT, GENERIC_DOCUMENT, DEFAULT
        }

        data class RetryIcon(val resource: Int, val contentDescription: String?, val tint: Int?)
    }

    data class MotionTask(override val id: String, val workflowTask: CaptureSdkTaskInfo) : CaptureTasks()

    data class FlowFinishTask(override val id: String) : CaptureTasks()
}
