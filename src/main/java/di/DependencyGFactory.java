/*
 * Adapts ServiceModule.provideNfcInteractor to a Dagger Factory, delegating get to the static
 * method.
 */
package di;

import com.onfido.android.sdk.capture.internal.nfc.NfcInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides a new NfcInteractor from the ServiceModule on every get.
 */
public final class DependencyGFactory implements Factory<NfcInteractor> {
    private final ServiceModule module;

    public DependencyGFactory(ServiceModule serviceModule) {
        this.module = serviceModule;
    }

    public static DependencyGFactory create(ServiceModule serviceModule) {
        return new DependencyGFactory(serviceModule);
    }

    public static NfcInteractor provideNfcInteractor(ServiceModule serviceModule) {
        // The non-null check covers the interactor only; the NfcAdapter the module passes in may
        // itself be null, and each get builds a new interactor around it.
        return Preconditions.checkNotNullFromProvides(serviceModule.provideNfcInteractor());
    }

    @Override
    public NfcInteractor get() {
        return provideNfcInteractor(this.module);
    }
}
