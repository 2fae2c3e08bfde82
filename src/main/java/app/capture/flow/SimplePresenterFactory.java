package app.capture.flow;

import data.FlowDataSource;

import com.onfido.android.sdk.capture.internal.navigation.Navigator;
import com.onfido.javax.inject.Provider;

import w8.b_2;

/**
 * Produces a new RetryFeedbackStep on every get.
 */
public final class SimplePresenterFactory implements b_2 {
    private final Provider dataProvider;
    private final Provider navigatorProvider;

    /**
     * The navigator comes first and the flow data source second, as in newInstance.
     */
    public SimplePresenterFactory(Provider provider, Provider provider2) {
        this.navigatorProvider = provider;
        this.dataProvider = provider2;
    }

    public static SimplePresenterFactory create(Provider provider, Provider provider2) {
        return new SimplePresenterFactory(provider, provider2);
    }

    public static RetryFeedbackStep newInstance(Navigator navigator, FlowDataSource flowDataSource) {
        return new RetryFeedbackStep(navigator, flowDataSource);
    }

    @Override
    public RetryFeedbackStep get() {
        return newInstance((Navigator) this.navigatorProvider.get(), (FlowDataSource) this.dataProvider.get());
    }
}
