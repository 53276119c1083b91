/*
 * Dagger-style factory that builds a LayerChangelogLogger from a CurrentUserHolder and a
 * LayerChangeLogRepository. An instance stores both providers and calls newInstance on each get().
 * create is a static shortcut for the constructor.
 */
package app.factory;

import app.layer.LayerChangeLogRepository;
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;

import javax.inject.Provider;

public final class UserSessionFactory implements Provider {
    private final Provider<CurrentUserHolder> userRepositoryProvider;
    private final Provider<LayerChangeLogRepository> settingsProvider;

    public UserSessionFactory(Provider<CurrentUserHolder> userRepositoryProvider, Provider<LayerChangeLogRepository> settingsProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Returns a new LayerChangelogLogger on every call; this factory keeps no instance.
     */
    @Override
    public LayerChangelogLogger get() {
        return newInstance(userRepositoryProvider, settingsProvider);
    }

    public static UserSessionFactory create(Provider<CurrentUserHolder> userRepositoryProvider,
                                            Provider<LayerChangeLogRepository> settingsProvider) {
        return new UserSessionFactory(userRepositoryProvider, settingsProvider);
    }

    public static LayerChangelogLogger newInstance(Provider<CurrentUserHolder> userRepositoryProvider, Provider<LayerChangeLogRepository> settingsProvider) {
        // CurrentUserHolder is read before LayerChangeLogRepository, and both are read again on
        // every call.
        return new LayerChangelogLogger(userRepositoryProvider.get(), settingsProvider.get());
    }
}
