package app.capture.flow;

import data.FlowDataSource;

import android.content.Context;

import com.onfido.android.sdk.capture.internal.config.OnfidoRemoteConfig;
import com.onfido.android.sdk.capture.internal.navigation.Navigator;
import com.onfido.javax.inject.Provider;

import w8.b_2;

/**
 * Produces a new SelfieCaptureFlow on every get. screenProvider supplies the LivenessFlowHandler
 * it needs.
 */
public final class ContextPresenterFactory implements b_2 {
    private final Provider configProvider;
    private final Provider contextProvider;
    private final Provider dataProvider;
    private final Provider navigatorProvider;
    private final Provider permissionsProvider;
    private final Provider screenProvider;

    /**
     * Argument order is context, LivenessFlowHandler, permissions helper, navigator, data source
     * and config. The navigator is fourth here, unlike most factories in this package.
     */
    public ContextPresenterFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        this.contextProvider = provider;
        this.screenProvider = provider2;
        this.permissionsProvider = provider3;
        this.navigatorProvider = provider4;
        this.dataProvider = provider5;
        this.configProvider = provider6;
    }

    public static ContextPresenterFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        return new ContextPresenterFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static SelfieCaptureFlow newInstance(Context context, LivenessFlowHandler livenessFlowHandler, PermissionsFlowHelper permissionsFlowHelper, Navigator navigator, FlowDataSource flowDataSource, OnfidoRemoteConfig onfidoRemoteConfig) {
        return new SelfieCaptureFlow(context, livenessFlowHandler, permissionsFlowHelper, navigator, flowDataSource, onfidoRemoteConfig);
    }

    @Override
    public SelfieCaptureFlow get() {
        // Every Provider is queried on each call, so nothing is cached in this factory.
        return newInstance((Context) this.contextProvider.get(), (LivenessFlowHandler) this.screenProvider.get(), (PermissionsFlowHelper) this.permissionsProvider.get(), (Navigator) this.navigatorProvider.get(), (FlowDataSource) this.dataProvider.get(), (OnfidoRemoteConfig) this.configProvider.get());
    }
}
