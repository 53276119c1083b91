/*
 * Provider that assembles a UserNameResolver from seven dependency providers. The constructor and
 * create only keep the providers. get passes them to newInstance, which calls get on each provider
 * in parameter order and hands the values to the UserNameResolver constructor, so every get builds
 * a new resolver.
 */
package contacts;

import android.content.Context;

import app.di.providers2.ApiRegistry;
import app.di.providers2.ConnectionLifecycle;
import app.layer.LayerMemberStore;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Raw Provider implementation; get narrows its return type to UserNameResolver.
 */
public final class SessionPresenterFactory implements Provider {
    private final Provider<Context> context;
    private final Provider<ApiRegistry> preferences;
    private final Provider<CurrentUserHolder> userRepository;
    /**
     * Supplies the LayerMemberStore passed as the fourth UserNameResolver argument.
     */
    private final Provider<LayerMemberStore> clock;
    private final Provider<ConnectionLifecycle> session;
    /**
     * The two Scheduler providers are told apart only by position, io before main; swapping them
     * still compiles.
     */
    private final Provider<Scheduler> ioScheduler;
    private final Provider<Scheduler> mainScheduler;

    public SessionPresenterFactory(
            Provider<Context> contextProvider,
            Provider<ApiRegistry> preferencesProvider,
            Provider<CurrentUserHolder> userRepositoryProvider,
            Provider<LayerMemberStore> clockProvider,
            Provider<ConnectionLifecycle> sessionProvider,
            Provider<Scheduler> ioSchedulerProvider,
            Provider<Scheduler> mainSchedulerProvider) {

        this.context = contextProvider;
        this.preferences = preferencesProvider;
        this.userRepository = userRepositoryProvider;
        this.clock = clockProvider;
        this.session = sessionProvider;
        this.ioScheduler = ioSchedulerProvider;
        this.mainScheduler = mainSchedulerProvider;
    }

    /**
     * Static entry point equivalent to the constructor, taking the same arguments in the same
     * order.
     */
    public static SessionPresenterFactory create(
            Provider<Context> contextProvider,
            Provider<ApiRegistry> preferencesProvider,
            Provider<CurrentUserHolder> userRepositoryProvider,
            Provider<LayerMemberStore> clockProvider,
            Provider<ConnectionLifecycle> sessionProvider,
            Provider<Scheduler> ioSchedulerProvider,
            Provider<Scheduler> mainSchedulerProvider) {

        return new SessionPresenterFactory(contextProvider, preferencesProvider, userRepositoryProvider,
                clockProvider, sessionProvider, ioSchedulerProvider, mainSchedulerProvider);
    }

    /**
     * Each provider is resolved here on every call; an exception from any get stops the call
     * before the resolver is created.
     */
    public static UserNameResolver newInstance(Provider<Context> context, Provider<ApiRegistry> preferences,
                                               Provider<CurrentUserHolder> userRepository, Provider<LayerMemberStore> clock,
                                               Provider<ConnectionLifecycle> session, Provider<Scheduler> ioScheduler, Provider<Scheduler> mainScheduler) {


        return new UserNameResolver(context.get(), preferences.get(),
                userRepository.get(), clock.get(), session.get(), ioScheduler.get(), mainScheduler.get());
    }


    @Override
    public UserNameResolver get() {
        // Dependencies are resolved again on each call; no resolver is cached.
        return newInstance(context, preferences, userRepository, clock, session, ioScheduler, mainScheduler);
    }
}
