/*
 * Adapts ServiceModule.provideSupportedDocumentsStore to a Dagger Factory; get and the static
 * method share one path, ending in a non-null check.
 */
package di;

import com.onfido.android.sdk.workflow.internal.workflow.tasks.documentupload.WorkflowSupportedDocumentsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides a new WorkflowSupportedDocumentsStore from the ServiceModule on every get.
 */
public final class DependencyFFactory implements Factory<WorkflowSupportedDocumentsStore> {
    private final ServiceModule module;

    public DependencyFFactory(ServiceModule serviceModule) {
        this.module = serviceModule;
    }

    public static DependencyFFactory create(ServiceModule serviceModule) {
        return new DependencyFFactory(serviceModule);
    }

    public static WorkflowSupportedDocumentsStore provideSupportedDocumentsStore(ServiceModule serviceModule) {
        // The module creates a fresh WorkflowSupportedDocumentsStore on each call, so stores from
        // two gets are separate objects; only a null result is rejected here.
        return Preconditions.checkNotNullFromProvides(serviceModule.provideSupportedDocumentsStore());
    }

    @Override
    public WorkflowSupportedDocumentsStore get() {
        return provideSupportedDocumentsStore(this.module);
    }
}
