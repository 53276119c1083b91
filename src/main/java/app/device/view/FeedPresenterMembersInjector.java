/*
 * Fills four fields of an already constructed FeedPresenter from Dagger providers. injectMembers
 * resolves each provider once and passes the result to a static setter that assigns exactly one
 * field. The static setters can also be called on their own to set a single field without an
 * injector instance.
 */
package app.device.view;

import app.chat.messages.NotificationPrefs;

import app.notification2.AppNotifier;

import account.DeviceManager;

import com.gardavio.artos.milchat.flow.feed.FeedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import notification.NotificationSyncManager;

public final class FeedPresenterMembersInjector implements MembersInjector<FeedPresenter> {
    private final Provider<NotificationPrefs> notificationPrefsProvider;

    private final Provider<NotificationSyncManager> notificationSyncManagerProvider;

    private final Provider<AppNotifier> appNotifierProvider;

    private final Provider<DeviceManager> deviceManagerProvider;

    public FeedPresenterMembersInjector(Provider<NotificationPrefs> notificationPrefsProvider,
            Provider<NotificationSyncManager> notificationSyncManagerProvider,
            Provider<AppNotifier> appNotifierProvider,
            Provider<DeviceManager> deviceManagerProvider) {
        this.notificationPrefsProvider = notificationPrefsProvider;
        this.notificationSyncManagerProvider = notificationSyncManagerProvider;
        this.appNotifierProvider = appNotifierProvider;
        this.deviceManagerProvider = deviceManagerProvider;
    }

    @Override
    public void injectMembers(FeedPresenter instance) {
        // Fields are set in a fixed order: notification prefs, sync manager, notifier, then device
        // manager. Each provider is resolved anew per injection, so two presenters can receive
        // distinct instances unless a provider returns a shared one.
        injectRouter(instance, notificationPrefsProvider.get());
        injectFeedRepository(instance, notificationSyncManagerProvider.get());
        injectImageLoader(instance, appNotifierProvider.get());
        injectEventBus(instance, deviceManagerProvider.get());
    }

    /**
     * Assigns the notificationPrefs field directly; because FeedPresenter lives in another
     * package, that field has to be public for this assignment to compile.
     */
    public static void injectRouter(FeedPresenter feedPresenter, NotificationPrefs notificationPrefs) {
        feedPresenter.notificationPrefs = notificationPrefs;
    }

    /**
     * Sets notificationSyncManager; the two setters below likewise each set one field, appNotifier
     * and deviceManager.
     */
    public static void injectFeedRepository(FeedPresenter feedPresenter, NotificationSyncManager notificationSyncManager) {
        feedPresenter.notificationSyncManager = notificationSyncManager;
    }

    public static void injectImageLoader(FeedPresenter feedPresenter, AppNotifier appNotifier) {
        feedPresenter.appNotifier = appNotifier;
    }

    public static void injectEventBus(FeedPresenter feedPresenter, DeviceManager deviceManager) {
        feedPresenter.deviceManager = deviceManager;
    }
}
