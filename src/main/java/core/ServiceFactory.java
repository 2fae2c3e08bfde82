/*
 * Assembles a Service from seven Providers. The constructor or create stores them; get reads each
 * one in turn, casts the raw result to the expected type and passes all seven to newInstance,
 * which calls the Service constructor in the same order. Only the Providers are kept, so every get
 * builds a new Service from whatever the Providers return at that call.
 */
package core;

import app.capture.tasks.SubmitTaskCompletionUseCase;

import com.onfido.android.sdk.capture.common.data.ThemeDataSource;
import com.onfido.android.sdk.capture.document.DocumentConfigurationManager;
import com.onfido.android.sdk.capture.internal.config.OnfidoRemoteConfig;
import com.onfido.android.sdk.capture.internal.navigation.Navigator;
import com.onfido.android.sdk.capture.internal.nfc.NfcInteractor;
import com.onfido.android.sdk.workflow.internal.workflow.tasks.documentupload.WorkflowSupportedDocumentsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces a new Service on every get, reading each of the seven Providers at that moment.
 */
public final class ServiceFactory implements Factory<Service> {
    /**
     * Raw Provider fields carry no type, so the casts in get are the only check; a Provider that
     * yields the wrong type fails there with ClassCastException.
     */
    private final Provider navigatorProvider;
    private final Provider configProvider;
    private final Provider completionProvider;
    private final Provider themeProvider;
    private final Provider managerProvider;
    private final Provider storeProvider;
    private final Provider interactorProvider;

    /**
     * Argument order is navigator, config, task completion, theme, document configuration,
     * supported documents store and NFC interactor, as in newInstance.
     */
    public ServiceFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7) {
        this.navigatorProvider = provider;
        this.configProvider = provider2;
        this.completionProvider = provider3;
        this.themeProvider = provider4;
        this.managerProvider = provider5;
        this.storeProvider = provider6;
        this.interactorProvider = provider7;
    }

    /**
     * Static entry point that only forwards to the constructor, so its argument order must match
     * the constructor's.
     */
    public static ServiceFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7) {
        return new ServiceFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    /**
     * Builds from ready objects without Providers; get routes through here so both paths construct
     * the Service alike.
     */
    public static Service newInstance(Navigator navigator, OnfidoRemoteConfig onfidoRemoteConfig, SubmitTaskCompletionUseCase submitTaskCompletionUseCase, ThemeDataSource themeDataSource, DocumentConfigurationManager documentConfigurationManager, WorkflowSupportedDocumentsStore workflowSupportedDocumentsStore, NfcInteractor nfcInteractor) {
        return new Service(navigator, onfidoRemoteConfig, submitTaskCompletionUseCase, themeDataSource, documentConfigurationManager, workflowSupportedDocumentsStore, nfcInteractor);
    }

    @Override
    public Service get() {
        // Arguments are read left to right, so if the theme Provider returned a
        // DocumentConfigurationManager, the cast to ThemeDataSource would throw before the last
        // three Providers are read.
        return newInstance((Navigator) this.navigatorProvider.get(), (OnfidoRemoteConfig) this.configProvider.get(), (SubmitTaskCompletionUseCase) this.completionProvider.get(), (ThemeDataSource) this.themeProvider.get(), (DocumentConfigurationManager) this.managerProvider.get(), (WorkflowSupportedDocumentsStore) this.storeProvider.get(), (NfcInteractor) this.interactorProvider.get());
    }
}
