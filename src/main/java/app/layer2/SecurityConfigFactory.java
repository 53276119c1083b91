/*
 * Supplies LayerKeyService objects from seven providers, one of them a PreKeyManager provider and
 * one an x_2 provider. The constructor and newInstance only store the providers. get() hands them
 * to the static provideInstance, which resolves each one in turn and passes the results to the
 * LayerKeyService constructor, creating a new service per call.
 */
package app.layer2;

import app.coordinator.LayerChangeCoordinator;
import app.crypto.PreKeyManager;
import app.di.providers2.ApiRegistry;
import app.di.providers2.ConnectionLifecycle;
import app.layer.LayerRepository;

import android.content.Context;

import io.reactivex.x_2;

import javax.inject.Provider;

public final class SecurityConfigFactory implements Provider {
    private final Provider<ApiRegistry> repository;
    private final Provider<Context> context;
    /**
     * Field names here do not follow their types: userRepository holds the LayerChangeCoordinator
     * provider, logger the LayerRepository provider and navigator the PreKeyManager provider. The
     * declared types are what decide each slot.
     */
    private final Provider<LayerChangeCoordinator> userRepository;
    private final Provider<LayerRepository> logger;
    private final Provider<PreKeyManager> navigator;
    private final Provider<ConnectionLifecycle> preferences;
    private final Provider<x_2> scheduler;

    public static SecurityConfigFactory newInstance(Provider<ApiRegistry> provider, Provider<Context> provider2, Provider<LayerChangeCoordinator> provider3, Provider<LayerRepository> provider4, Provider<PreKeyManager> provider5, Provider<ConnectionLifecycle> provider6, Provider<x_2> provider7) {
        return new SecurityConfigFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static LayerKeyService provideInstance(Provider<ApiRegistry> provider, Provider<Context> provider2, Provider<LayerChangeCoordinator> provider3, Provider<LayerRepository> provider4, Provider<PreKeyManager> provider5, Provider<ConnectionLifecycle> provider6, Provider<x_2> provider7) {
        return new LayerKeyService(provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get(), provider6.get(), provider7.get());
    }

    @Override
    public LayerKeyService get() {
        // Argument order must match provideInstance, which in turn must match the LayerKeyService
        // constructor, since each value is placed by position.
        return provideInstance(this.repository, this.context, this.userRepository, this.logger, this.navigator, this.preferences, this.scheduler);
    }

    public SecurityConfigFactory(Provider<ApiRegistry> provider, Provider<Context> provider2, Provider<LayerChangeCoordinator> provider3, Provider<LayerRepository> provider4, Provider<PreKeyManager> provider5, Provider<ConnectionLifecycle> provider6, Provider<x_2> provider7) {
        this.repository = provider;
        this.context = provider2;
        this.userRepository = provider3;
        this.logger = provider4;
        this.navigator = provider5;
        this.preferences = provider6;
        this.scheduler = provider7;
    }
}
