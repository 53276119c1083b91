/*
 * Produces a new ApiRegistry on each request. It reads one value from each of the two held
 * providers at the moment of the call, so the registry gets whatever those providers return then.
 * The constructor and create only store the providers, and get delegates to the static provide.
 */
package app.di.providers2;

import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import javax.inject.Provider;

/**
 * Builds ApiRegistry from a ConfigurationFacade and a NetworkEventHub.
 */
public final class ServiceFactory implements Provider<ApiRegistry> {

    private final Provider<ConfigurationFacade> configurationProvider;
    /**
     * Held as a Provider rather than a value, so the hub is fetched again for every registry
     * built.
     */
    private final Provider<NetworkEventHub> selectionStateProvider;

    public ServiceFactory(Provider<ConfigurationFacade> configurationProvider, Provider<NetworkEventHub> selectionStateProvider) {
        this.configurationProvider = configurationProvider;
        this.selectionStateProvider = selectionStateProvider;
    }

    public static ServiceFactory create(Provider<ConfigurationFacade> configurationProvider, Provider<NetworkEventHub> selectionStateProvider) {
        return new ServiceFactory(configurationProvider, selectionStateProvider);
    }

    public static ApiRegistry provide(Provider<ConfigurationFacade> configurationProvider, Provider<NetworkEventHub> selectionStateProvider) {
        // The configuration is fetched before the hub; if either get throws, the exception
        // propagates and no ApiRegistry is built.
        return new ApiRegistry(configurationProvider.get(), selectionStateProvider.get());
    }

    @Override
    public ApiRegistry get() {
        return provide(configurationProvider, selectionStateProvider);
    }

}
