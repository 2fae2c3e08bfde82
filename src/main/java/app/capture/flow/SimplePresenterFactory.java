/*
 * Builds a RetryFeedbackStep from a navigator and a task completion use case. get reads both
 * providers on every call, navigator first, and passes the values to newInstance, which runs the
 * step's constructor, so this class reuses no step.
 */
package app.capture.flow;

import app.capture.tasks.SubmitTaskCompletionUseCase;

import com.onfido.android.sdk.capture.internal.navigation.Navigator;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class SimplePresenterFactory implements Factory {
    private final Provider dataProvider;
    private final Provider navigatorProvider;

    /**
     * The navigator comes first and the task completion use case second, as in newInstance.
     */
    public SimplePresenterFactory(Provider provider, Provider provider2) {
        this.navigatorProvider = provider;
        this.dataProvider = provider2;
    }

    public static SimplePresenterFactory create(Provider provider, Provider provider2) {
        return new SimplePresenterFactory(provider, provider2);
    }

    public static RetryFeedbackStep newInstance(Navigator navigator, SubmitTaskCompletionUseCase submitTaskCompletionUseCase) {
        return new RetryFeedbackStep(navigator, submitTaskCompletionUseCase);
    }

    @Override
    public RetryFeedbackStep get() {
        // The providers are raw, so the casts are unchecked at compile time and a wrongly typed
        // value throws here.
        return newInstance((Navigator) this.navigatorProvider.get(), (SubmitTaskCompletionUseCase) this.dataProvider.get());
    }
}
