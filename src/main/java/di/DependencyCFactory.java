/*
 * Adapts ServiceModule.provideSubmitTaskCompletionUseCase to a Dagger Factory; get passes the
 * stored module to the static method, which null-checks what it returns.
 */
package di;

import app.capture.tasks.SubmitTaskCompletionUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides a new SubmitTaskCompletionUseCase from the ServiceModule on every get.
 */
public final class DependencyCFactory implements Factory<SubmitTaskCompletionUseCase> {
    private final ServiceModule module;

    public DependencyCFactory(ServiceModule serviceModule) {
        this.module = serviceModule;
    }

    public static DependencyCFactory create(ServiceModule serviceModule) {
        return new DependencyCFactory(serviceModule);
    }

    public static SubmitTaskCompletionUseCase provideSubmitTaskCompletionUseCase(ServiceModule serviceModule) {
        // Each call builds a new use case, but all of them wrap the one FlowDataSource the module
        // was given.
        return Preconditions.checkNotNullFromProvides(serviceModule.provideSubmitTaskCompletionUseCase());
    }

    @Override
    public SubmitTaskCompletionUseCase get() {
        return provideSubmitTaskCompletionUseCase(this.module);
    }
}
