/*
 * Builds a MotionUploadHandler from a navigator and a task completion use case. Each get reads
 * both providers, navigator first, and passes the values to newInstance, so every call constructs
 * a new handler.
 */
package app.capture.flow;

import app.capture.tasks.SubmitTaskCompletionUseCase;

import com.onfido.android.sdk.capture.internal.navigation.Navigator;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class JourneyFactory implements Factory {
    private final Provider dataProvider;
    private final Provider navigatorProvider;

    /**
     * The navigator comes first and the task completion use case second, as in newInstance.
     */
    public JourneyFactory(Provider provider, Provider provider2) {
        this.navigatorProvider = provider;
        this.dataProvider = provider2;
    }

    public static JourneyFactory create(Provider provider, Provider provider2) {
        return new JourneyFactory(provider, provider2);
    }

    public static MotionUploadHandler newInstance(Navigator navigator, SubmitTaskCompletionUseCase submitTaskCompletionUseCase) {
        return new MotionUploadHandler(navigator, submitTaskCompletionUseCase);
    }

    @Override
    public MotionUploadHandler get() {
        // The providers are raw, so the casts stay unchecked until this call, where a wrongly
        // typed value throws a ClassCastException.
        return newInstance((Navigator) this.navigatorProvider.get(), (SubmitTaskCompletionUseCase) this.dataProvider.get());
    }
}
