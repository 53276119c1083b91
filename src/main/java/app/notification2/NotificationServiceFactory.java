/*
 * Builds AppNotifier instances from six dependencies supplied through providers. The constructor
 * and the static create only store the six providers. Each get call passes them to
 * createNotificationService, which resolves every provider at that moment and hands the values to
 * a new AppNotifier, so each get returns a fresh instance.
 */
package app.notification2;

import contacts.UserNameResolver;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.UserRepository;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import javax.inject.Provider;

import app.di.factory3.MessageNotifier;

import com.gardavio.artos.milchat.service.configuration.AppConfiguration;

public final class NotificationServiceFactory implements Provider {
    /**
     * The six providers are kept unresolved; none of their get methods runs until this factory's
     * own get is called.
     */
    private final Provider<Context> contextProvider;

    private final Provider<UserRepository> userRepositoryProvider;

    private final Provider<AppConfiguration> configProvider;

    private final Provider<ConfigurationFacade> configurationStoreProvider;

    private final Provider<UserNameResolver> interactorProvider;

    private final Provider<MessageNotifier> templateProvider;

    public NotificationServiceFactory(
            Provider<Context> contextProvider,
            Provider<UserRepository> userRepositoryProvider,
            Provider<AppConfiguration> configProvider,
            Provider<ConfigurationFacade> configurationStoreProvider,
            Provider<UserNameResolver> interactorProvider,
            Provider<MessageNotifier> templateProvider) {
        this.contextProvider = contextProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.configProvider = configProvider;
        this.configurationStoreProvider = configurationStoreProvider;
        this.interactorProvider = interactorProvider;
        this.templateProvider = templateProvider;
    }

    @Override
    public AppNotifier get() {
        // Routes through the static builder so instance and static construction share one path.
        return createNotificationService(contextProvider, userRepositoryProvider, configProvider, configurationStoreProvider, interactorProvider, templateProvider);
    }

    public static NotificationServiceFactory create(
            Provider<Context> contextProvider,
            Provider<UserRepository> userRepositoryProvider,
            Provider<AppConfiguration> configProvider,
            Provider<ConfigurationFacade> configurationStoreProvider,
            Provider<UserNameResolver> interactorProvider,
            Provider<MessageNotifier> templateProvider) {
        // Takes the same argument order as the constructor; the providers are stored as given,
        // with no null check.
        return new NotificationServiceFactory(contextProvider, userRepositoryProvider, configProvider, configurationStoreProvider, interactorProvider, templateProvider);
    }

    public static AppNotifier createNotificationService(
            Provider<Context> contextProvider,
            Provider<UserRepository> userRepositoryProvider,
            Provider<AppConfiguration> configProvider,
            Provider<ConfigurationFacade> configurationStoreProvider,
            Provider<UserNameResolver> interactorProvider,
            Provider<MessageNotifier> templateProvider) {
        // Arguments are resolved left to right, context first and MessageNotifier last. If any get
        // throws, the exception reaches the caller and no AppNotifier is created.
        return new AppNotifier(
                contextProvider.get(), userRepositoryProvider.get(), configProvider.get(), configurationStoreProvider.get(), interactorProvider.get(), templateProvider.get());
    }
}
