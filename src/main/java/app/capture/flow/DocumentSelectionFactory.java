package app.capture.flow;

import data.FlowDataSource;

import com.onfido.android.sdk.capture.internal.config.OnfidoRemoteConfig;
import com.onfido.android.sdk.capture.internal.navigation.Navigator;
import com.onfido.javax.inject.Provider;

import w8.b_2;

/**
 * Despite its name, this factory produces LivenessFlowHandler and builds a new one on every get.
 */
public final class DocumentSelectionFactory implements b_2 {
    private final Provider configProvider;
    private final Provider dataProvider;
    private final Provider navigatorProvider;
    private final Provider permissionsProvider;

    /**
     * Argument order is navigator, data source, permissions helper and config, matching
     * newInstance.
     */
    public DocumentSelectionFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.navigatorProvider = provider;
        this.dataProvider = provider2;
        this.permissionsProvider = provider3;
        this.configProvider = provider4;
    }

    public static DocumentSelectionFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new DocumentSelectionFactory(provider, provider2, provider3, provider4);
    }

    public static LivenessFlowHandler newInstance(Navigator navigator, FlowDataSource flowDataSource, PermissionsFlowHelper permissionsFlowHelper, OnfidoRemoteConfig onfidoRemoteConfig) {
        return new LivenessFlowHandler(navigator, flowDataSource, permissionsFlowHelper, onfidoRemoteConfig);
    }

    @Override
    public LivenessFlowHandler get() {
        // permissionsProvider must yield a PermissionsFlowHelper, or the cast fails.
        return newInstance((Navigator) this.navigatorProvider.get(), (FlowDataSource) this.dataProvider.get(), (PermissionsFlowHelper) this.permissionsProvider.get(), (OnfidoRemoteConfig) this.configProvider.get());
    }
}
