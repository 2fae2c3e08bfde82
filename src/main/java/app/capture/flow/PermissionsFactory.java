/*
 * Wires a navigator and a RuntimePermissionsManager into a PermissionGatedCaptureStep. The
 * constructor stores the two providers, and get reads them in that order and calls newInstance,
 * which runs the step's constructor.
 */
package app.capture.flow;

import com.onfido.android.sdk.capture.common.permissions.RuntimePermissionsManager;
import com.onfido.android.sdk.capture.internal.navigation.Navigator;
import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Produces a new PermissionGatedCaptureStep on every get from a navigator and a
 * RuntimePermissionsManager.
 */
public final class PermissionsFactory implements Factory {
    private final Provider managerProvider;
    private final Provider navigatorProvider;

    /**
     * The navigator provider comes first and the manager provider second, matching newInstance,
     * though the fields are declared the other way round.
     */
    public PermissionsFactory(Provider provider, Provider provider2) {
        this.navigatorProvider = provider;
        this.managerProvider = provider2;
    }

    public static PermissionsFactory create(Provider provider, Provider provider2) {
        return new PermissionsFactory(provider, provider2);
    }

    public static PermissionGatedCaptureStep newInstance(Navigator navigator, RuntimePermissionsManager runtimePermissionsManager) {
        return new PermissionGatedCaptureStep(navigator, runtimePermissionsManager);
    }

    @Override
    public PermissionGatedCaptureStep get() {
        return newInstance((Navigator) this.navigatorProvider.get(), (RuntimePermissionsManager) this.managerProvider.get());
    }
}
