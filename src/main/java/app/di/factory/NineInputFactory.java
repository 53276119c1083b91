/*
 * Creates AccountQueueHandler objects, which EightInputFactory hands to QueueDispatcher, from nine
 * providers. The dependencies include the Android Context, pre-keys, delivery reporting, the
 * account and social-connection managers, the current user, notification sync, configuration and
 * notification events. The providers are stored at construction. All nine are resolved in
 * declaration order each time get() or newInstance runs, so each call yields a new handler wired
 * to whatever the providers return at that moment.
 */
package app.di.factory;

import android.content.Context;

import account.AccountManager;

import app.account.SocialConnectionManager;
import app.crypto.PreKeyManager;
import app.report.DeliveredMessageReporter;
import app.state.NotificationEventManager;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import javax.inject.Provider;

import notification.NotificationSyncManager;

public final class NineInputFactory implements Provider<AccountQueueHandler> {
    /**
     * Context comes first, as it does for ContactQueueHandler. These are the only two handlers
     * built in this package that receive an Android Context.
     */
    private final Provider<Context> contextProvider;
    private final Provider<PreKeyManager> preKeyManagerProvider;
    private final Provider<DeliveredMessageReporter> deliveredMessageReporterProvider;
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<SocialConnectionManager> socialConnectionManagerProvider;
    private final Provider<CurrentUserHolder> currentUserHolderProvider;
    /**
     * NotificationSyncManager also goes to FeedMessageHandler through TwoInputFactory, and only
     * these two handlers take it.
     */
    private final Provider<NotificationSyncManager> notificationSyncManagerProvider;
    /**
     * No other handler built in this package uses ConfigurationFacade. TrackMetadataPresenter
     * receives the same type through its injector.
     */
    private final Provider<ConfigurationFacade> configurationFacadeProvider;
    /**
     * Typed as NotificationEventManager, the same type passed to several other handlers built in this
     * package.
     */
    private final Provider<NotificationEventManager> notificationManagerProvider;

    /**
     * The parameter order matches both the field order and the handler constructor's order.
     */
    public NineInputFactory(Provider<Context> contextProvider, Provider<PreKeyManager> preKeyManagerProvider, Provider<DeliveredMessageReporter> deliveredMessageReporterProvider, Provider<AccountManager> accountManagerProvider, Provider<SocialConnectionManager> socialConnectionManagerProvider, Provider<CurrentUserHolder> currentUserHolderProvider, Provider<NotificationSyncManager> notificationSyncManagerProvider, Provider<ConfigurationFacade> configurationFacadeProvider, Provider<NotificationEventManager> notificationManagerProvider) {
        this.contextProvider = contextProvider;
        this.preKeyManagerProvider = preKeyManagerProvider;
        this.deliveredMessageReporterProvider = deliveredMessageReporterProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.socialConnectionManagerProvider = socialConnectionManagerProvider;
        this.currentUserHolderProvider = currentUserHolderProvider;
        this.notificationSyncManagerProvider = notificationSyncManagerProvider;
        this.configurationFacadeProvider = configurationFacadeProvider;
        this.notificationManagerProvider = notificationManagerProvider;
    }

    @Override
    public AccountQueueHandler get() {
        // The nine arguments have nine distinct types and are passed by position, so the compiler
        // rejects any reordering. A new AccountQueueHandler is returned on each call. A provider
        // that throws stops construction after the earlier providers have already been resolved.
        return new AccountQueueHandler(this.contextProvider.get(), this.preKeyManagerProvider.get(), this.deliveredMessageReporterProvider.get(), this.accountManagerProvider.get(), this.socialConnectionManagerProvider.get(), this.currentUserHolderProvider.get(), this.notificationSyncManagerProvider.get(), this.configurationFacadeProvider.get(), this.notificationManagerProvider.get());
    }

    public static NineInputFactory create(Provider<Context> contextProvider, Provider<PreKeyManager> preKeyManagerProvider, Provider<DeliveredMessageReporter> deliveredMessageReporterProvider, Provider<AccountManager> accountManagerProvider, Provider<SocialConnectionManager> socialConnectionManagerProvider, Provider<CurrentUserHolder> currentUserHolderProvider, Provider<NotificationSyncManager> notificationSyncManagerProvider, Provider<ConfigurationFacade> configurationFacadeProvider, Provider<NotificationEventManager> notificationManagerProvider) {
        // Stores the providers only, and no dependency is resolved until get() runs.
        return new NineInputFactory(contextProvider, preKeyManagerProvider, deliveredMessageReporterProvider, accountManagerProvider, socialConnectionManagerProvider, currentUserHolderProvider, notificationSyncManagerProvider, configurationFacadeProvider, notificationManagerProvider);
    }

    public static AccountQueueHandler newInstance(Provider<Context> contextProvider, Provider<PreKeyManager> preKeyManagerProvider, Provider<DeliveredMessageReporter> deliveredMessageReporterProvider, Provider<AccountManager> accountManagerProvider, Provider<SocialConnectionManager> socialConnectionManagerProvider, Provider<CurrentUserHolder> currentUserHolderProvider, Provider<NotificationSyncManager> notificationSyncManagerProvider, Provider<ConfigurationFacade> configurationFacadeProvider, Provider<NotificationEventManager> notificationManagerProvider) {
        // Resolves everything now and returns the handler directly, matching create(...).get().
        return new AccountQueueHandler(contextProvider.get(), preKeyManagerProvider.get(), deliveredMessageReporterProvider.get(), accountManagerProvider.get(), socialConnectionManagerProvider.get(), currentUserHolderProvider.get(), notificationSyncManagerProvider.get(), configurationFacadeProvider.get(), notificationManagerProvider.get());
    }
}
