/*
 * Adapts ServiceModule.provideThemeDataSource to a Dagger Factory, with get delegating to the
 * static method and its non-null check.
 */
package di;

import com.onfido.android.sdk.capture.common.data.ThemeDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides a new ThemeDataSource from the ServiceModule on every get.
 */
public final class DependencyDFactory implements Factory<ThemeDataSource> {
    private final ServiceModule module;

    public DependencyDFactory(ServiceModule serviceModule) {
        this.module = serviceModule;
    }

    public static DependencyDFactory create(ServiceModule serviceModule) {
        return new DependencyDFactory(serviceModule);
    }

    public static ThemeDataSource provideThemeDataSource(ServiceModule serviceModule) {
        // Every get yields a distinct ThemeDataSource, each built from the same uiMode held by the
        // module.
        return Preconditions.checkNotNullFromProvides(serviceModule.provideThemeDataSource());
    }

    @Override
    public ThemeDataSource get() {
        return provideThemeDataSource(this.module);
    }
}
