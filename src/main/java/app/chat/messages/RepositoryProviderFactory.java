/*
 * Dagger-style factory for NotificationPrefs. create wraps a CurrentUserHolder provider, and each
 * get() passes that provider to newInstance. newInstance builds a new NotificationPrefs from one
 * provider.get() call, so no instance is cached here.
 */
package app.chat.messages;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;

import javax.inject.Provider;

public final class RepositoryProviderFactory implements Provider<NotificationPrefs> {

    private final Provider<CurrentUserHolder> provider;

    public RepositoryProviderFactory(Provider<CurrentUserHolder> repositoryProvider) {
        this.provider = repositoryProvider;
    }

    public static RepositoryProviderFactory create(Provider<CurrentUserHolder> repositoryProvider) {
        return new RepositoryProviderFactory(repositoryProvider);
    }

    /**
     * The provider is resolved here, so NotificationPrefs receives the holder itself, not the
     * provider; a null repositoryProvider throws.
     */
    public static NotificationPrefs newInstance(Provider<CurrentUserHolder> repositoryProvider) {
        return new NotificationPrefs(repositoryProvider.get());
    }

    @Override
    public NotificationPrefs get() {
        return newInstance(this.provider);
    }
}
