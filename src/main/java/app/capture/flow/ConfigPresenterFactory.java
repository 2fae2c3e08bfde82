/*
 * Builds a BackstackExitController from a remote config provider and a navigator provider. get
 * fetches one value from each, in that order, and passes them to newInstance, which calls the
 * controller's constructor, so every get returns a new controller.
 */
package app.capture.flow;

import com.onfido.android.sdk.capture.internal.config.OnfidoRemoteConfig;
import com.onfido.android.sdk.capture.internal.navigation.Navigator;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class ConfigPresenterFactory implements Factory {
    private final Provider configProvider;
    private final Provider navigatorProvider;

    /**
     * The config provider comes first here, unlike the factories in this package that take the
     * navigator first.
     */
    public ConfigPresenterFactory(Provider provider, Provider provider2) {
        this.configProvider = provider;
        this.navigatorProvider = provider2;
    }

    public static ConfigPresenterFactory create(Provider provider, Provider provider2) {
        return new ConfigPresenterFactory(provider, provider2);
    }

    public static BackstackExitController newInstance(OnfidoRemoteConfig onfidoRemoteConfig, Navigator navigator) {
        return new BackstackExitController(onfidoRemoteConfig, navigator);
    }

    @Override
    public BackstackExitController get() {
        return newInstance((OnfidoRemoteConfig) this.configProvider.get(), (Navigator) this.navigatorProvider.get());
    }
}
