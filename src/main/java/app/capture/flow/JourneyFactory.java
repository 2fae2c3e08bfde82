package app.capture.flow;

import data.FlowDataSource;

import com.onfido.android.sdk.capture.internal.navigation.Navigator;
import com.onfido.javax.inject.Provider;

import w8.b_2;

/**
 * Produces a new MotionUploadHandler on every get.
 */
public final class JourneyFactory implements b_2 {
    private final Provider dataProvider;
    private final Provider navigatorProvider;

    /**
     * The navigator comes first and the flow data source second, as in newInstance.
     */
    public JourneyFactory(Provider provider, Provider provider2) {
        this.navigatorProvider = provider;
        this.dataProvider = provider2;
    }

    public static JourneyFactory create(Provider provider, Provider provider2) {
        return new JourneyFactory(provider, provider2);
    }

    public static MotionUploadHandler newInstance(Navigator navigator, FlowDataSource flowDataSource) {
        return new MotionUploadHandler(navigator, flowDataSource);
    }

    @Override
    public MotionUploadHandler get() {
        return newInstance((Navigator) this.navigatorProvider.get(), (FlowDataSource) this.dataProvider.get());
    }
}
