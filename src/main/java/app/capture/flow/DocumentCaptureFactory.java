/*
 * Builds a DocumentCaptureFlow from a document configuration manager, an NFC flow helper, a
 * navigator, a task completion use case and a remote config, each taken from its own provider. get
 * reads the providers once per call in that order, casts each value and passes them to
 * newInstance. Every call therefore builds a new flow, and nothing is kept between calls.
 */
package app.capture.flow;

import nfc.NfcFlowHelper;

import app.capture.tasks.SubmitTaskCompletionUseCase;

import com.onfido.android.sdk.capture.document.DocumentConfigurationManager;
import com.onfido.android.sdk.capture.internal.config.OnfidoRemoteConfig;
import com.onfido.android.sdk.capture.internal.navigation.Navigator;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class DocumentCaptureFactory implements Factory {
    private final Provider configProvider;
    private final Provider nfcFlowHelperProvider;
    private final Provider managerProvider;
    private final Provider navigatorProvider;
    /**
     * Provider of the task completion use case, which is passed fourth.
     */
    private final Provider dataProvider;

    /**
     * Argument order is manager, NFC flow helper, navigator, task completion use case and config.
     * This is the same order newInstance takes, but not the field declaration order.
     */
    public DocumentCaptureFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.managerProvider = provider;
        this.nfcFlowHelperProvider = provider2;
        this.navigatorProvider = provider3;
        this.dataProvider = provider4;
        this.configProvider = provider5;
    }

    public static DocumentCaptureFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new DocumentCaptureFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Usable without providers when the five dependencies are already at hand.
     */
    public static DocumentCaptureFlow newInstance(DocumentConfigurationManager documentConfigurationManager, NfcFlowHelper nfcFlowHelper, Navigator navigator, SubmitTaskCompletionUseCase submitTaskCompletionUseCase, OnfidoRemoteConfig onfidoRemoteConfig) {
        return new DocumentCaptureFlow(documentConfigurationManager, nfcFlowHelper, navigator, submitTaskCompletionUseCase, onfidoRemoteConfig);
    }

    @Override
    public DocumentCaptureFlow get() {
        // The providers are raw and unchecked, so a wrongly bound provider fails here with a
        // ClassCastException rather than at construction.
        return newInstance((DocumentConfigurationManager) this.managerProvider.get(), (NfcFlowHelper) this.nfcFlowHelperProvider.get(), (Navigator) this.navigatorProvider.get(), (SubmitTaskCompletionUseCase) this.dataProvider.get(), (OnfidoRemoteConfig) this.configProvider.get());
    }
}
