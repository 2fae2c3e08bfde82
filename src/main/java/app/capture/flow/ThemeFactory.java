/*
 * Builds a HostedWebModuleFlowProcessor from a navigator, a task completion use case and a
 * ThemeDataSource, each drawn from its own provider. get reads the three providers in that order
 * on every call, casts the values and passes them to newInstance, which calls the processor's
 * constructor.
 */
package app.capture.flow;

import app.capture.tasks.SubmitTaskCompletionUseCase;

import com.onfido.android.sdk.capture.common.data.ThemeDataSource;
import com.onfido.android.sdk.capture.internal.navigation.Navigator;
import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Produces a new HostedWebModuleFlowProcessor on every get, not a theme object.
 */
public final class ThemeFactory implements Factory {
    /**
     * Provider of the task completion use case, which is passed second.
     */
    private final Provider dataProvider;
    private final Provider navigatorProvider;
    private final Provider themeProvider;

    /**
     * Argument order is navigator, task completion use case and theme data source, matching
     * newInstance.
     */
    public ThemeFactory(Provider provider, Provider provider2, Provider provider3) {
        this.navigatorProvider = provider;
        this.dataProvider = provider2;
        this.themeProvider = provider3;
    }

    public static ThemeFactory create(Provider provider, Provider provider2, Provider provider3) {
        return new ThemeFactory(provider, provider2, provider3);
    }

    public static HostedWebModuleFlowProcessor newInstance(Navigator navigator, SubmitTaskCompletionUseCase submitTaskCompletionUseCase, ThemeDataSource themeDataSource) {
        return new HostedWebModuleFlowProcessor(navigator, submitTaskCompletionUseCase, themeDataSource);
    }

    @Override
    public HostedWebModuleFlowProcessor get() {
        // The theme provider is read last, and a value of another type throws a ClassCastException
        // at its cast.
        return newInstance((Navigator) this.navigatorProvider.get(), (SubmitTaskCompletionUseCase) this.dataProvider.get(), (ThemeDataSource) this.themeProvider.get());
    }
}
