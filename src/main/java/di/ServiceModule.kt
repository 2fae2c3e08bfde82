/*
 * Turns four host inputs into the seven dependencies that the Dependency A to G factories hand to
 * ServiceFactory for a Service. The flow data source, UI mode and NFC adapter are held for the
 * module's life and passed into new objects on each call, so objects from separate calls share
 * only those inputs. The navigator, document configuration manager and supported documents store
 * take no input.
 */
package di

import android.nfc.NfcAdapter
import app.capture.tasks.SubmitTaskCompletionUseCase
import com.onfido.android.sdk.capture.common.data.ThemeDataSource
import com.onfido.android.sdk.capture.document.DocumentConfigurationManager
import com.onfido.android.sdk.capture.internal.config.OnfidoRemoteConfig
import com.onfido.android.sdk.capture.internal.navigation.Navigator
import com.onfido.android.sdk.capture.internal.nfc.NfcInteractor
import com.onfido.android.sdk.workflow.internal.workflow.tasks.documentupload.WorkflowSupportedDocumentsStore
import data.FlowDataSource

/**
 * Provides the seven shared dependencies, from what the host hands in: the workflow service
 * behind task completion, the remote config, the UI mode and the device's NFC adapter, if any.
 * Each provide call builds a new object, but for the remote config handed in.
 */
class ServiceModule(
    private val flowDataSource: FlowDataSource,
    private val remoteConfig: OnfidoRemoteConfig,
    private val uiMode: Int,
    private val nfcAdapter: NfcAdapter?,
) {
    fun provideNavigator() = Navigator()

    fun provideRemoteConfig() = remoteConfig

    fun provideSubmitTaskCompletionUseCase() = SubmitTaskCompletionUseCase(flowDataSource)

    fun provideThemeDataSource() = ThemeDataSource(uiMode)

    fun provideDocumentConfigurationManager() = DocumentConfigurationManager()

    fun provideSupportedDocumentsStore() = WorkflowSupportedDocumentsStore()

    /**
     * A null nfcAdapter is passed on as is.
     */
    fun provideNfcInteractor() = NfcInteractor(nfcAdapter)
}
