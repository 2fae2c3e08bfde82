/*
 * Adapts ServiceModule.provideDocumentConfigurationManager to a Dagger Factory: the constructor or
 * create keeps the module, and get hands it to the static method.
 */
package di;

import com.onfido.android.sdk.capture.document.DocumentConfigurationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides a new DocumentConfigurationManager from the ServiceModule on every get.
 */
public final class DependencyEFactory implements Factory<DocumentConfigurationManager> {
    private final ServiceModule module;

    public DependencyEFactory(ServiceModule serviceModule) {
        this.module = serviceModule;
    }

    public static DependencyEFactory create(ServiceModule serviceModule) {
        return new DependencyEFactory(serviceModule);
    }

    public static DocumentConfigurationManager provideDocumentConfigurationManager(ServiceModule serviceModule) {
        // The module builds a new manager per call, so two gets return two distinct managers; a
        // null return would throw in checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(serviceModule.provideDocumentConfigurationManager());
    }

    @Override
    public DocumentConfigurationManager get() {
        return provideDocumentConfigurationManager(this.module);
    }
}
