package core

import app.capture.tasks.SubmitTaskCompletionUseCase
import com.onfido.android.sdk.capture.common.data.ThemeDataSource
import com.onfido.android.sdk.capture.document.DocumentConfigurationManager
import com.onfido.android.sdk.capture.internal.config.OnfidoRemoteConfig
import com.onfido.android.sdk.capture.internal.navigation.Navigator
import com.onfido.android.sdk.capture.internal.nfc.NfcInteractor
import com.onfido.android.sdk.workflow.internal.workflow.tasks.documentupload.WorkflowSupportedDocumentsStore

/**
 * The dependencies that the capture flows share, built once by ServiceProviderImpl.
 */
class Service(
    val navigator: Navigator,
    val remoteConfig: OnfidoRemoteConfig,
    val submitTaskCompletionUseCase: SubmitTaskCompletionUseCase,
    val themeDataSource: ThemeDataSource,
    val documentConfigurationManager: DocumentConfigurationManager,
    val supportedDocumentsStore: WorkflowSupportedDocumentsStore,
    val nfcInteractor: NfcInteractor,
)
