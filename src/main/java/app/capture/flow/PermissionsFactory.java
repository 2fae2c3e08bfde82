package app.capture.flow;

import com.onfido.android.sdk.capture.common.permissions.RuntimePermissionsManager;
import com.onfido.android.sdk.capture.internal.navigation.Navigator;
import com.onfido.javax.inject.Provider;

import w8.b_2;

/**
 * Produces a new PermissionsFlowHelper on every get from a navigator and a
 * RuntimePermissionsManager.
 */
public final class PermissionsFactory implements b_2 {
    private final Provider managerProvider;
    private final Provider navigatorProvider;

    /**
     * The navigator comes first and the permissions manager second, as in newInstance.
     */
    public PermissionsFactory(Provider provider, Provider provider2) {
        this.navigatorProvider = provider;
        this.managerProvider = provider2;
    }

    public static PermissionsFactory create(Provider provider, Provider provider2) {
        return new PermissionsFactory(provider, provider2);
    }

    public static PermissionsFlowHelper newInstance(Navigator navigator, RuntimePermissionsManager runtimePermissionsManager) {
        return new PermissionsFlowHelper(navigator, runtimePermissionsManager);
    }

    @Override
    public PermissionsFlowHelper get() {
        return newInstance((Navigator) this.navigatorProvider.get(), (RuntimePermissionsManager) this.managerProvider.get());
    }
}
