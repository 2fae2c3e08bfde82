package app.capture.flow;

import data.FlowDataSource;

import com.onfido.android.sdk.capture.internal.navigation.Navigator;
import com.onfido.javax.inject.Provider;

import w8.b_2;

/**
 * Produces a new PoaCompletionStep on every get, not a presenter.
 */
public final class PresenterFactory implements b_2 {
    private final Provider dataProvider;
    private final Provider navigatorProvider;

    /**
     * The navigator comes first and the flow data source second, as in newInstance.
     */
    public PresenterFactory(Provider provider, Provider provider2) {
        this.navigatorProvider = provider;
        this.dataProvider = provider2;
    }

    public static PresenterFactory create(Provider provider, Provider provider2) {
        return new PresenterFactory(provider, provider2);
    }

    public static PoaCompletionStep newInstance(Navigator navigator, FlowDataSource flowDataSource) {
        return new PoaCompletionStep(navigator, flowDataSource);
    }

    @Override
    public PoaCompletionStep get() {
        return newInstance((Navigator) this.navigatorProvider.get(), (FlowDataSource) this.dataProvider.get());
    }
}
