/*
 * Dagger-style provider that builds a ContactManager from twelve dependency providers. The
 * constructor and create only store the providers, and nothing is resolved until get. get
 * delegates to newInstance, which calls get on every provider and passes the results, in order, to
 * the ContactManager constructor. Each get therefore yields a new ContactManager, while whether
 * its dependencies are shared depends on how the passed-in providers are scoped.
 */
package contacts;

import app.crypto.PreKeyManager;
import app.di.providers2.ApiRegistry;
import app.di.providers2.ConnectionLifecycle;
import app.notification2.AppNotifier;
import app.state.CallListenerHolder;

import account.DeviceManager;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Implements the raw Provider type, so get can narrow its return type to ContactManager, while
 * callers that hold only the interface see Object.
 */
public final class ConfiguredUserFactory implements Provider {
    /**
     * Each field keeps the provider given at the same constructor position; go by the declared
     * Provider type, not the field name, to tell what it supplies.
     */
    private final Provider<AppNotifier> apiService;
    private final Provider<Context> context;
    private final Provider<ApiRegistry> preferences;
    private final Provider<DeviceManager> cache;
    private final Provider<PreKeyManager> clock;
    private final Provider<CurrentUserHolder> userRepository;
    private final Provider<ConfigurationFacade> configuration;
    private final Provider<ConnectionLifecycle> session;
    private final Provider<CallListenerHolder> navigator;
    /**
     * The three Scheduler providers share one type, so only their order (io, main, compute) tells
     * them apart; swapping two arguments still compiles but hands ContactManager the wrong
     * scheduler.
     */
    private final Provider<Scheduler> ioScheduler;
    private final Provider<Scheduler> mainScheduler;
    private final Provider<Scheduler> computeScheduler;


    public ConfiguredUserFactory(
            Provider<AppNotifier> apiServiceProvider,
            Provider<Context> contextProvider,
            Provider<ApiRegistry> preferencesProvider,
            Provider<DeviceManager> cacheProvider,
            Provider<PreKeyManager> clockProvider,
            Provider<CurrentUserHolder> userRepositoryProvider,
            Provider<ConfigurationFacade> configurationProvider,
            Provider<ConnectionLifecycle> sessionProvider,
            Provider<CallListenerHolder> navigatorProvider,
            Provider<Scheduler> ioSchedulerProvider,
            Provider<Scheduler> mainSchedulerProvider,
            Provider<Scheduler> computeSchedulerProvider) {

        this.apiService = apiServiceProvider;
        this.context = contextProvider;
        this.preferences = preferencesProvider;
        this.cache = cacheProvider;
        this.clock = clockProvider;
        this.userRepository = userRepositoryProvider;
        this.configuration = configurationProvider;
        this.session = sessionProvider;
        this.navigator = navigatorProvider;
        this.ioScheduler = ioSchedulerProvider;
        this.mainScheduler = mainSchedulerProvider;
        this.computeScheduler = computeSchedulerProvider;
    }

    /**
     * Static factory taking the same arguments in the same order as the constructor; it only gives
     * the constructor a named entry point.
     */
    public static ConfiguredUserFactory create(
            Provider<AppNotifier> apiServiceProvider,
            Provider<Context> contextProvider,
            Provider<ApiRegistry> preferencesProvider,
            Provider<DeviceManager> cacheProvider,
            Provider<PreKeyManager> clockProvider,
            Provider<CurrentUserHolder> userRepositoryProvider,
            Provider<ConfigurationFacade> configurationProvider,
            Provider<ConnectionLifecycle> sessionProvider,
            Provider<CallListenerHolder> navigatorProvider,
            Provider<Scheduler> ioSchedulerProvider,
            Provider<Scheduler> mainSchedulerProvider,
            Provider<Scheduler> computeSchedulerProvider) {


        return new ConfiguredUserFactory(apiServiceProvider, contextProvider, preferencesProvider,
                cacheProvider, clockProvider, userRepositoryProvider, configurationProvider, sessionProvider, navigatorProvider,
                ioSchedulerProvider, mainSchedulerProvider, computeSchedulerProvider);
    }

    /**
     * Resolves all twelve providers at call time, left to right in parameter order, and passes the
     * values positionally; a provider that throws stops the call before ContactManager is
     * constructed.
     */
    public static ContactManager newInstance(Provider<AppNotifier> apiService, Provider<Context> context,
                                             Provider<ApiRegistry> preferences, Provider<DeviceManager> cache,
                                             Provider<PreKeyManager> clock, Provider<CurrentUserHolder> userRepository,
                                             Provider<ConfigurationFacade> configuration, Provider<ConnectionLifecycle> session,
                                             Provider<CallListenerHolder> navigator, Provider<Scheduler> ioScheduler,
                                             Provider<Scheduler> mainScheduler, Provider<Scheduler> computeScheduler) {


        return new ContactManager(apiService.get(), context.get(), preferences.get(),
                cache.get(), clock.get(), userRepository.get(), configuration.get(), session.get(),
                navigator.get(), ioScheduler.get(), mainScheduler.get(), computeScheduler.get());
    }


    @Override
    public ContactManager get() {
        // Passes the stored providers rather than their values, so resolution happens again on
        // every call and each call returns a separate ContactManager.
        return newInstance(apiService, context, preferences, cache, clock, userRepository, configuration, session, navigator, ioScheduler, mainScheduler, computeScheduler);
    }

}
