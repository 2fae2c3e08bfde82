/*
 * Adapts ServiceModule.provideRemoteConfig to a Dagger Factory; get goes through the static
 * method, which null-checks the module's result.
 */
package di;

import com.onfido.android.sdk.capture.internal.config.OnfidoRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the remote config from the ServiceModule on every get.
 */
public final class DependencyBFactory implements Factory<OnfidoRemoteConfig> {
    private final ServiceModule module;

    public DependencyBFactory(ServiceModule serviceModule) {
        this.module = serviceModule;
    }

    public static DependencyBFactory create(ServiceModule serviceModule) {
        return new DependencyBFactory(serviceModule);
    }

    public static OnfidoRemoteConfig provideRemoteConfig(ServiceModule serviceModule) {
        // The module returns its stored config rather than building one, so every get here gives
        // the same object.
        return Preconditions.checkNotNullFromProvides(serviceModule.provideRemoteConfig());
    }

    @Override
    public OnfidoRemoteConfig get() {
        return provideRemoteConfig(this.module);
    }
}
