/*
 * Builds an AnalyticsFlowHandler from five injected providers. The constructor stores each
 * provider, and create is a static shortcut for it. On each call, get asks every provider for one
 * value, casts it to the type newInstance expects and passes the five values to newInstance, which
 * calls the handler's constructor. Nothing is cached, so each get yields a new handler.
 */
package app.capture.flow;

import tracking.JourneyTracker;

import app.capture.tasks.SubmitTaskCompletionUseCase;

import com.onfido.android.sdk.capture.internal.analytics.inhouse.OnfidoAnalytics;
import com.onfido.android.sdk.capture.internal.navigation.Navigator;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class AnalyticsFactory implements Factory {
    private final Provider analyticsProvider;
    private final Provider dataProvider;
    private final Provider journeyProvider;
    private final Provider navigatorProvider;
    private final Provider stringProvider;

    /**
     * Argument order is navigator, task completion use case, String, JourneyTracker and
     * OnfidoAnalytics. The third Provider must yield a plain String, which is passed through
     * unchanged.
     */
    public AnalyticsFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.navigatorProvider = provider;
        this.dataProvider = provider2;
        this.stringProvider = provider3;
        this.journeyProvider = provider4;
        this.analyticsProvider = provider5;
    }

    public static AnalyticsFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new AnalyticsFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Lets callers that already hold the five values build a handler without any provider.
     */
    public static AnalyticsFlowHandler newInstance(Navigator navigator, SubmitTaskCompletionUseCase submitTaskCompletionUseCase, String str, JourneyTracker journeyTracker, OnfidoAnalytics onfidoAnalytics) {
        return new AnalyticsFlowHandler(navigator, submitTaskCompletionUseCase, str, journeyTracker, onfidoAnalytics);
    }

    @Override
    public AnalyticsFlowHandler get() {
        // The providers are raw, so a provider yielding the wrong type fails only here, with a
        // ClassCastException. Values are fetched in argument order, navigator first and analytics
        // last.
        return newInstance((Navigator) this.navigatorProvider.get(), (SubmitTaskCompletionUseCase) this.dataProvider.get(), (String) this.stringProvider.get(), (JourneyTracker) this.journeyProvider.get(), (OnfidoAnalytics) this.analyticsProvider.get());
    }
}
