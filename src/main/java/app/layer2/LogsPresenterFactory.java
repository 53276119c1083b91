/*
 * Supplies LayerChangeResender objects, built from eight providers that the factory stores but
 * does not resolve until get(). get() forwards the fields to provideInstance, which calls get() on
 * each and passes the values positionally to the LayerChangeResender constructor. Unlike the chat
 * and contacts factories, it takes a LayerChangeCoordinator provider and three x_2 providers.
 */
package app.layer2;

import app.coordinator.LayerChangeCoordinator;
import app.di.providers2.ApiRegistry;
import app.di.providers2.ConnectionLifecycle;

import android.content.Context;

import io.reactivex.x_2;

import javax.inject.Provider;

public final class LogsPresenterFactory implements Provider {
    private final Provider<ApiRegistry> repository;
    private final Provider<Context> context;
    private final Provider<LayerChangeCoordinator> settings;
    private final Provider<LayerChangeProcessor> logger;
    private final Provider<ConnectionLifecycle> preferences;
    private final Provider<x_2> ioScheduler;
    private final Provider<x_2> mainScheduler;
    /**
     * Three Provider<x_2> fields sit in the last three slots. io, main and compute must keep that
     * order everywhere, since a mix-up would still type-check.
     */
    private final Provider<x_2> computeScheduler;

    public static LogsPresenterFactory newInstance(Provider<ApiRegistry> provider, Provider<Context> provider2, Provider<LayerChangeCoordinator> provider3, Provider<LayerChangeProcessor> provider4, Provider<ConnectionLifecycle> provider5, Provider<x_2> provider6, Provider<x_2> provider7, Provider<x_2> provider8) {
        return new LogsPresenterFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    public static LayerChangeResender provideInstance(Provider<ApiRegistry> provider, Provider<Context> provider2, Provider<LayerChangeCoordinator> provider3, Provider<LayerChangeProcessor> provider4, Provider<ConnectionLifecycle> provider5, Provider<x_2> provider6, Provider<x_2> provider7, Provider<x_2> provider8) {
        return new LayerChangeResender(provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get(), provider6.get(), provider7.get(), provider8.get());
    }

    @Override
    public LayerChangeResender get() {
        // Argument order follows the field declarations, which also match the constructor and
        // provideInstance parameter lists. No result is cached, so each call yields a new
        // LayerChangeResender.
        return provideInstance(this.repository, this.context, this.settings, this.logger, this.preferences, this.ioScheduler, this.mainScheduler, this.computeScheduler);
    }

    public LogsPresenterFactory(Provider<ApiRegistry> provider, Provider<Context> provider2, Provider<LayerChangeCoordinator> provider3, Provider<LayerChangeProcessor> provider4, Provider<ConnectionLifecycle> provider5, Provider<x_2> provider6, Provider<x_2> provider7, Provider<x_2> provider8) {
        this.repository = provider;
        this.context = provider2;
        this.settings = provider3;
        this.logger = provider4;
        this.preferences = provider5;
        this.ioScheduler = provider6;
        this.mainScheduler = provider7;
        this.computeScheduler = provider8;
    }
}
