/*
 * Builds a PoaCompletionStep from a navigator and a task completion use case. get asks both
 * providers for a value on every call and passes them to newInstance, so each call yields a new
 * step and nothing is cached here.
 */
package app.capture.flow;

import app.capture.tasks.SubmitTaskCompletionUseCase;

import com.onfido.android.sdk.capture.internal.navigation.Navigator;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class PresenterFactory implements Factory {
    private final Provider dataProvider;
    private final Provider navigatorProvider;

    /**
     * The navigator comes first and the task completion use case second, as in newInstance.
     */
    public PresenterFactory(Provider provider, Provider provider2) {
        this.navigatorProvider = provider;
        this.dataProvider = provider2;
    }

    public static PresenterFactory create(Provider provider, Provider provider2) {
        return new PresenterFactory(provider, provider2);
    }

    public static PoaCompletionStep newInstance(Navigator navigator, SubmitTaskCompletionUseCase submitTaskCompletionUseCase) {
        return new PoaCompletionStep(navigator, submitTaskCompletionUseCase);
    }

    @Override
    public PoaCompletionStep get() {
        // A provider bound to the wrong type fails at this cast with a ClassCastException.
        return newInstance((Navigator) this.navigatorProvider.get(), (SubmitTaskCompletionUseCase) this.dataProvider.get());
    }
}
