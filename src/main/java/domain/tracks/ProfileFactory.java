/*
 * Dagger-style provider that builds a TrackUseCase from a CurrentUserHolder, a TrackRepository and
 * a MapEventDispatcher. get passes the stored providers to the static createProfile, which
 * resolves each one and constructs a new use case. Every get therefore returns a fresh instance
 * unless an outer scope caches it.
 */
package domain.tracks;

import app.mapevent.MapEventDispatcher;
import app.track2.TrackRepository;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;

import javax.inject.Provider;

public final class ProfileFactory implements Provider<TrackUseCase> {
    private final Provider<CurrentUserHolder> userRepoProvider;
    private final Provider<TrackRepository> sessionProvider;
    private final Provider<MapEventDispatcher> clientProvider;

    public ProfileFactory(
            Provider<CurrentUserHolder> userRepoProvider,
            Provider<TrackRepository> sessionProvider,
            Provider<MapEventDispatcher> clientProvider
    ) {
        this.userRepoProvider = userRepoProvider;
        this.sessionProvider = sessionProvider;
        this.clientProvider = clientProvider;
    }

    public static ProfileFactory create(
            Provider<CurrentUserHolder> userRepoProvider,
            Provider<TrackRepository> sessionProvider,
            Provider<MapEventDispatcher> clientProvider
    ) {
        return new ProfileFactory(userRepoProvider, sessionProvider, clientProvider);
    }

    /**
     * Providers are resolved here, on each call, in the order of TrackUseCase's constructor
     * parameters; the static form builds a use case without a factory instance.
     */
    public static TrackUseCase createProfile(
            Provider<CurrentUserHolder> userRepoProvider,
            Provider<TrackRepository> sessionProvider,
            Provider<MapEventDispatcher> clientProvider
    ) {
        return new TrackUseCase(
                userRepoProvider.get(),
                sessionProvider.get(),
                clientProvider.get()
        );
    }

    @Override
    public TrackUseCase get() {
        return createProfile(userRepoProvider, sessionProvider, clientProvider);
    }
}
