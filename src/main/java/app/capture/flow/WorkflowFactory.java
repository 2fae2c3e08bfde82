/*
 * Assembles a DocumentTaskFlow from six providers: navigator, permission-gated capture step,
 * document capture flow, supported documents store, NFC interactor and remote config. The
 * constructor maps its arguments to fields by position, and create wraps it. get reads each
 * provider once per call in that order, casts the values and hands them to newInstance, which runs
 * the DocumentTaskFlow constructor. Nothing is cached, so each get returns a new flow.
 */
package app.capture.flow;

import com.onfido.android.sdk.capture.internal.config.OnfidoRemoteConfig;
import com.onfido.android.sdk.capture.internal.navigation.Navigator;
import com.onfido.android.sdk.capture.internal.nfc.NfcInteractor;
import com.onfido.android.sdk.workflow.internal.workflow.tasks.documentupload.WorkflowSupportedDocumentsStore;
import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Produces a new DocumentTaskFlow on every get. It depends on a DocumentCaptureFlow supplied
 * through documentCaptureFlowProvider.
 */
public final class WorkflowFactory implements Factory {
    private final Provider configProvider;
    private final Provider interactorProvider;
    private final Provider navigatorProvider;
    private final Provider permissionsProvider;
    private final Provider documentCaptureFlowProvider;
    private final Provider storeProvider;

    /**
     * The arguments run navigator, permission step, document capture flow, store, interactor and
     * config, which is the order of newInstance, not the field declaration order.
     */
    public WorkflowFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        this.navigatorProvider = provider;
        this.permissionsProvider = provider2;
        this.documentCaptureFlowProvider = provider3;
        this.storeProvider = provider4;
        this.interactorProvider = provider5;
        this.configProvider = provider6;
    }

    public static WorkflowFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        return new WorkflowFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static DocumentTaskFlow newInstance(Navigator navigator, PermissionGatedCaptureStep permissionGatedCaptureStep, DocumentCaptureFlow documentCaptureFlow, WorkflowSupportedDocumentsStore workflowSupportedDocumentsStore, NfcInteractor nfcInteractor, OnfidoRemoteConfig onfidoRemoteConfig) {
        return new DocumentTaskFlow(navigator, permissionGatedCaptureStep, documentCaptureFlow, workflowSupportedDocumentsStore, nfcInteractor, onfidoRemoteConfig);
    }

    @Override
    public DocumentTaskFlow get() {
        // Each cast is unchecked because the providers are raw, so a provider bound to the wrong
        // type throws a ClassCastException here.
        return newInstance((Navigator) this.navigatorProvider.get(), (PermissionGatedCaptureStep) this.permissionsProvider.get(), (DocumentCaptureFlow) this.documentCaptureFlowProvider.get(), (WorkflowSupportedDocumentsStore) this.storeProvider.get(), (NfcInteractor) this.interactorProvider.get(), (OnfidoRemoteConfig) this.configProvider.get());
    }
}
