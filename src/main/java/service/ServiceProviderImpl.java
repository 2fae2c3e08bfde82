/*
 * Implements ServiceProvider by wiring seven dependency providers, each made from the same
 * ServiceModule, into a ServiceFactory whose result is memoized. Callers use builder, setModule
 * and build. The constructor then runs initialize, and getService returns the memoized Service.
 */
package service;

import core.Service;
import core.ServiceFactory;

import di.DependencyAFactory;
import di.DependencyBFactory;
import di.DependencyCFactory;
import di.DependencyDFactory;
import di.DependencyEFactory;
import di.DependencyFFactory;
import di.DependencyGFactory;
import di.ServiceModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ServiceProviderImpl implements ServiceProvider {
    private Provider dependencyA;
    private Provider dependencyB;
    private Provider dependencyC;
    private Provider dependencyD;
    private Provider dependencyE;
    private Provider dependencyF;
    private Provider dependencyG;
    private Provider serviceHolder;

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(ServiceModule serviceModule) {
        // The dependency providers are assigned first because ServiceFactory.create receives their
        // current field values, and built before them it would be handed nulls.
        this.dependencyA = DependencyAFactory.create(serviceModule);
        this.dependencyB = DependencyBFactory.create(serviceModule);
        this.dependencyC = DependencyCFactory.create(serviceModule);
        this.dependencyD = DependencyDFactory.create(serviceModule);
        this.dependencyE = DependencyEFactory.create(serviceModule);
        this.dependencyF = DependencyFFactory.create(serviceModule);
        this.dependencyG = DependencyGFactory.create(serviceModule);
        // The service is created once and then reused
        this.serviceHolder = DoubleCheck.provider(ServiceFactory.create(this.dependencyA, this.dependencyB, this.dependencyC, this.dependencyD, this.dependencyE, this.dependencyF, this.dependencyG));
    }

    private ServiceProviderImpl(ServiceModule serviceModule) {
        initialize(serviceModule);
    }

    @Override
    public Service getService() {
        return (Service) this.serviceHolder.get();
    }

    public static final class Builder {
        private ServiceModule module;

        private Builder() {
        }

        /**
         * Each build makes a new component with its own memoized Service, even from the same
         * builder.
         */
        public ServiceProvider build() {
            // Throws an IllegalStateException if setModule was never called, so no component
            // exists without a module.
            Preconditions.checkBuilderRequirement(module, ServiceModule.class);
            return new ServiceProviderImpl(module);
        }

        public Builder setModule(ServiceModule serviceModule) {
            // A null module throws a NullPointerException here, at set time rather than at build.
            this.module = Preconditions.checkNotNull(serviceModule);
            return this;
        }
    }
}
