/*
 * Builds a SelfieCaptureFlow from six injected providers. The constructor maps its arguments to
 * fields by position, and create wraps the constructor. get reads one value from each provider in
 * argument order, casts it and passes the six values to newInstance, which calls the
 * SelfieCaptureFlow constructor. Whether the LivenessFlowHandler and the permission step are
 * shared with other flows depends on how their providers are bound, not on this class.
 */
package app.capture.flow;

import app.capture.tasks.SubmitTaskCompletionUseCase;

import android.content.Context;

import com.onfido.android.sdk.capture.internal.config.OnfidoRemoteConfig;
import com.onfido.android.sdk.capture.internal.navigation.Navigator;
import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Produces a new SelfieCaptureFlow on every get. livenessFlowHandlerProvider supplies the
 * LivenessFlowHandler it needs.
 */
public final class ContextPresenterFactory implements Factory {
    private final Provider configProvider;
    private final Provider contextProvider;
    /**
     * Holds the task completion use case provider, which is passed fifth.
     */
    private final Provider dataProvider;
    private final Provider navigatorProvider;
    private final Provider permissionsProvider;
    private final Provider livenessFlowHandlerProvider;

    /**
     * Argument order is context, LivenessFlowHandler, permissions helper, navigator, task
     * completion use case and config. The navigator is fourth here, unlike most factories in this
     * package.
     */
    public ContextPresenterFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        this.contextProvider = provider;
        this.livenessFlowHandlerProvider = provider2;
        this.permissionsProvider = provider3;
        this.navigatorProvider = provider4;
        this.dataProvider = provider5;
        this.configProvider = provider6;
    }

    public static ContextPresenterFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        return new ContextPresenterFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Direct construction path for callers that already have the six dependencies.
     */
    public static SelfieCaptureFlow newInstance(Context context, LivenessFlowHandler livenessFlowHandler, PermissionGatedCaptureStep permissionGatedCaptureStep, Navigator navigator, SubmitTaskCompletionUseCase submitTaskCompletionUseCase, OnfidoRemoteConfig onfidoRemoteConfig) {
        return new SelfieCaptureFlow(context, livenessFlowHandler, permissionGatedCaptureStep, navigator, submitTaskCompletionUseCase, onfidoRemoteConfig);
    }

    @Override
    public SelfieCaptureFlow get() {
        // A provider returning an object of another type makes its cast throw a
        // ClassCastException, and no value is checked for null here.
        return newInstance((Context) this.contextProvider.get(), (LivenessFlowHandler) this.livenessFlowHandlerProvider.get(), (PermissionGatedCaptureStep) this.permissionsProvider.get(), (Navigator) this.navigatorProvider.get(), (SubmitTaskCompletionUseCase) this.dataProvider.get(), (OnfidoRemoteConfig) this.configProvider.get());
    }
}
