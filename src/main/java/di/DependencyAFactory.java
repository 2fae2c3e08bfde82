/*
 * Adapts ServiceModule.provideNavigator to a Dagger Factory: the module is kept from create or the
 * constructor, and get calls the static provideNavigator with it.
 */
package di;

import com.onfido.android.sdk.capture.internal.navigation.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides a new Navigator from the ServiceModule on every get.
 */
public final class DependencyAFactory implements Factory<Navigator> {
    private final ServiceModule module;

    public DependencyAFactory(ServiceModule serviceModule) {
        this.module = serviceModule;
    }

    public static DependencyAFactory create(ServiceModule serviceModule) {
        return new DependencyAFactory(serviceModule);
    }

    public static Navigator provideNavigator(ServiceModule serviceModule) {
        // checkNotNullFromProvides throws if the module returns null, so no null Navigator leaves
        // this factory.
        return Preconditions.checkNotNullFromProvides(serviceModule.provideNavigator());
    }

    @Override
    public Navigator get() {
        return provideNavigator(this.module);
    }
}
