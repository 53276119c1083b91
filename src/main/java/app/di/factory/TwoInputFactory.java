/*
 * Creates FeedMessageHandler objects from two providers: a notification sync manager and a
 * notification event manager. The constructor or create keeps the providers. Each get() or
 * newInstance call resolves both, sync manager first, and returns a new handler.
 */
package app.di.factory;

import app.state.NotificationEventManager;

import javax.inject.Provider;

import notification.NotificationSyncManager;

public final class TwoInputFactory implements Provider<FeedMessageHandler> {
    private final Provider<NotificationSyncManager> notificationSyncManagerProvider;
    private final Provider<NotificationEventManager> notificationManagerProvider;

    public TwoInputFactory(Provider<NotificationSyncManager> notificationSyncManagerProvider, Provider<NotificationEventManager> notificationManagerProvider) {
        this.notificationSyncManagerProvider = notificationSyncManagerProvider;
        this.notificationManagerProvider = notificationManagerProvider;
    }

    @Override
    public FeedMessageHandler get() {
        // AccountQueueHandler receives the same two types, so both handlers see whatever instances
        // those bindings supply.
        return new FeedMessageHandler(this.notificationSyncManagerProvider.get(), this.notificationManagerProvider.get());
    }

    public static TwoInputFactory create(Provider<NotificationSyncManager> notificationSyncManagerProvider, Provider<NotificationEventManager> notificationManagerProvider) {
        return new TwoInputFactory(notificationSyncManagerProvider, notificationManagerProvider);
    }

    public static FeedMessageHandler newInstance(Provider<NotificationSyncManager> notificationSyncManagerProvider, Provider<NotificationEventManager> notificationManagerProvider) {
        return new FeedMessageHandler(notificationSyncManagerProvider.get(), notificationManagerProvider.get());
    }
}
