package app.capture.flow;

import data.FlowDataSource;

import com.onfido.android.sdk.capture.common.data.ThemeDataSource;
import com.onfido.android.sdk.capture.internal.navigation.Navigator;
import com.onfido.javax.inject.Provider;

import w8.b_2;

/**
 * Produces a new DocumentCaptureTaskFlow on every get, not a theme object.
 */
public final class ThemeFactory implements b_2 {
    private final Provider dataProvider;
    private final Provider navigatorProvider;
    private final Provider themeProvider;

    /**
     * Argument order is navigator, flow data source and theme data source, matching newInstance.
     */
    public ThemeFactory(Provider provider, Provider provider2, Provider provider3) {
        this.navigatorProvider = provider;
        this.dataProvider = provider2;
        this.themeProvider = provider3;
    }

    public static ThemeFactory create(Provider provider, Provider provider2, Provider provider3) {
        return new ThemeFactory(provider, provider2, provider3);
    }

    public static DocumentCaptureTaskFlow newInstance(Navigator navigator, FlowDataSource flowDataSource, ThemeDataSource themeDataSource) {
        return new DocumentCaptureTaskFlow(navigator, flowDataSource, themeDataSource);
    }

    @Override
    public DocumentCaptureTaskFlow get() {
        return newInstance((Navigator) this.navigatorProvider.get(), (FlowDataSource) this.dataProvider.get(), (ThemeDataSource) this.themeProvider.get());
    }
}
