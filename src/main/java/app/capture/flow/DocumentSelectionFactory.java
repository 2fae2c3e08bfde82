/*
 * Builds a LivenessFlowHandler, not a document selection object, from a navigator, a task
 * completion use case, a permission-gated capture step and a remote config. Each get asks the four
 * providers for one value in that order, casts them and hands them to newInstance. newInstance
 * constructs a fresh handler, so this class shares no instance.
 */
package app.capture.flow;

import app.capture.tasks.SubmitTaskCompletionUseCase;

import com.onfido.android.sdk.capture.internal.config.OnfidoRemoteConfig;
import com.onfido.android.sdk.capture.internal.navigation.Navigator;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class DocumentSelectionFactory implements Factory {
    private final Provider configProvider;
    /**
     * Provider of the task completion use case, which is passed second.
     */
    private final Provider dataProvider;
    private final Provider navigatorProvider;
    private final Provider permissionsProvider;

    /**
     * Argument order is navigator, task completion use case, permissions helper and config, matching
     * newInstance.
     */
    public DocumentSelectionFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.navigatorProvider = provider;
        this.dataProvider = provider2;
        this.permissionsProvider = provider3;
        this.configProvider = provider4;
    }

    /**
     * Static alias for the constructor, with the same argument order.
     */
    public static DocumentSelectionFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new DocumentSelectionFactory(provider, provider2, provider3, provider4);
    }

    /**
     * Constructs the handler directly from dependencies that are already resolved.
     */
    public static LivenessFlowHandler newInstance(Navigator navigator, SubmitTaskCompletionUseCase submitTaskCompletionUseCase, PermissionGatedCaptureStep permissionGatedCaptureStep, OnfidoRemoteConfig onfidoRemoteConfig) {
        return new LivenessFlowHandler(navigator, submitTaskCompletionUseCase, permissionGatedCaptureStep, onfidoRemoteConfig);
    }

    @Override
    public LivenessFlowHandler get() {
        // permissionsProvider must yield a PermissionGatedCaptureStep, or the cast fails.
        return newInstance((Navigator) this.navigatorProvider.get(), (SubmitTaskCompletionUseCase) this.dataProvider.get(), (PermissionGatedCaptureStep) this.permissionsProvider.get(), (OnfidoRemoteConfig) this.configProvider.get());
    }
}
