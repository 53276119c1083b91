/*
 * Builds LayerService objects from eight providers kept in final fields. Nothing is resolved when
 * the factory is made. get() forwards the fields to the static provideInstance, which calls get()
 * on each provider in parameter order and passes the values to the LayerService constructor, so
 * each call returns a new LayerService. One of the inputs is a LayerChangeProcessor provider, the
 * type built by SyncPresenterFactory.
 */
package app.layer2;

import app.coordinator.LayerChangeCoordinator;
import app.di.providers2.ApiRegistry;
import app.di.providers2.ConnectionLifecycle;
import app.layer.LayerRepository;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;

import io.reactivex.x_2;

import javax.inject.Provider;

public final class SessionPresenterFactory implements Provider {
    private final Provider<ApiRegistry> repository;
    private final Provider<Context> context;
    /**
     * As elsewhere in this package, the field names do not describe their contents: logger holds
     * the LayerRepository provider, settings the LayerChangeCoordinator provider and navigator the
     * LayerChangeProcessor provider.
     */
    private final Provider<LayerRepository> logger;
    private final Provider<CurrentUserHolder> userRepository;
    private final Provider<LayerChangeCoordinator> settings;
    private final Provider<ConnectionLifecycle> preferences;
    private final Provider<LayerChangeProcessor> navigator;
    private final Provider<x_2> scheduler;

    public static SessionPresenterFactory newInstance(Provider<ApiRegistry> provider, Provider<Context> provider2, Provider<LayerRepository> provider3, Provider<CurrentUserHolder> provider4, Provider<LayerChangeCoordinator> provider5, Provider<ConnectionLifecycle> provider6, Provider<LayerChangeProcessor> provider7, Provider<x_2> provider8) {
        return new SessionPresenterFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    public static LayerService provideInstance(Provider<ApiRegistry> provider, Provider<Context> provider2, Provider<LayerRepository> provider3, Provider<CurrentUserHolder> provider4, Provider<LayerChangeCoordinator> provider5, Provider<ConnectionLifecycle> provider6, Provider<LayerChangeProcessor> provider7, Provider<x_2> provider8) {
        return new LayerService(provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get(), provider6.get(), provider7.get(), provider8.get());
    }

    @Override
    public LayerService get() {
        // This order must mirror provideInstance exactly, with the LayerRepository provider third,
        // the CurrentUserHolder provider fourth and the single x_2 provider last.
        return provideInstance(this.repository, this.context, this.logger, this.userRepository, this.settings, this.preferences, this.navigator, this.scheduler);
    }

    public SessionPresenterFactory(Provider<ApiRegistry> provider, Provider<Context> provider2, Provider<LayerRepository> provider3, Provider<CurrentUserHolder> provider4, Provider<LayerChangeCoordinator> provider5, Provider<ConnectionLifecycle> provider6, Provider<LayerChangeProcessor> provider7, Provider<x_2> provider8) {
        this.repository = provider;
        this.context = provider2;
        this.logger = provider3;
        this.userRepository = provider4;
        this.settings = provider5;
        this.preferences = provider6;
        this.navigator = provider7;
        this.scheduler = provider8;
    }
}
