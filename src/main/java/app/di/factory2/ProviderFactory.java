/*
 * Builds a TypingRepository from three providers: create() wraps them in a factory, and every
 * get() call asks each provider for a value at that moment and passes the three values to the
 * TypingRepository constructor. The class implements the raw Provider type, so callers that use it
 * through Provider see get() typed as Object.
 */
package app.di.factory2;

import io.reactivex.x_2;

import javax.inject.Provider;

import app.di.providers2.ApiRegistry;
import app.di.providers2.ConnectionLifecycle;

public final class ProviderFactory implements Provider {

    private final Provider<ApiRegistry> featureProvider;
    private final Provider<ConnectionLifecycle> configProvider;
    private final Provider<x_2> schedulerProvider;

    public ProviderFactory(Provider<ApiRegistry> featureProvider, Provider<ConnectionLifecycle> configProvider, Provider<x_2> schedulerProvider) {
        this.featureProvider = featureProvider;
        this.configProvider = configProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static ProviderFactory create(Provider<ApiRegistry> featureProvider, Provider<ConnectionLifecycle> configProvider, Provider<x_2> schedulerProvider) {
        return new ProviderFactory(featureProvider, configProvider, schedulerProvider);
    }

    /**
     * Each provider's get() is called once, in the order feature, config, scheduler, and the
     * results go straight to the constructor. Calling this twice builds two separate repositories.
     */
    public static TypingRepository newInstance(Provider<ApiRegistry> feature, Provider<ConnectionLifecycle> config, Provider<x_2> scheduler) {
        return new TypingRepository(feature.get(), config.get(), scheduler.get());
    }

    @Override
    public TypingRepository get() {
        return newInstance(this.featureProvider, this.configProvider, this.schedulerProvider);
    }

}
