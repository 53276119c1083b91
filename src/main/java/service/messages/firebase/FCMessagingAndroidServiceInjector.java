/*
 * Supplies an FCMessagingAndroidService with ten collaborators, each written straight into one of
 * its fields by its own static method. The methods are independent and can run in any order. Each
 * stores whatever it is given, including null, without a check. Parameter names often differ from
 * the types they carry, so the body of each method is the only reliable guide to which field it
 * fills.
 */
package service.messages.firebase;

import app.state.ConnectionStateManager;

import app.account.FirebaseTokenUpdater;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.service.configuration.UserRealmManager;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;
import com.gardavio.artos.milchat.service.messages.firebase.FCMessagingAndroidService;

import dagger.MembersInjector;

import app.notification2.AppNotifier;

import account.DeviceManager;

import app.crypto.PreKeyManager;

import app.socket.SocketIntentListener;

public final class FCMessagingAndroidServiceInjector implements MembersInjector<FCMessagingAndroidService> {
    /**
     * The ConnectionStateManager passed as "notifier" is stored in connectionStateManager.
     */
    public static void injectNotifier(FCMessagingAndroidService instance, ConnectionStateManager notifier) {
        instance.connectionStateManager = notifier;
    }

    public static void injectContext(FCMessagingAndroidService instance, Context context) {
        instance.context = context;
    }

    /**
     * Despite the parameter name, the value is a DeviceManager and is kept in deviceManager.
     */
    public static void injectMessageHandler(FCMessagingAndroidService instance, DeviceManager messageHandler) {
        instance.deviceManager = messageHandler;
    }

    public static void injectSyncManager(FCMessagingAndroidService instance,
            FirebaseTokenUpdater syncManager) {
        instance.firebaseTokenUpdater = syncManager;
    }

    public static void injectRepository(FCMessagingAndroidService instance, AppNotifier repository) {
        instance.appNotifier = repository;
    }

    /**
     * The UserRealmManager passed as "tokenStore" goes into userRealmManager.
     */
    public static void injectTokenStore(FCMessagingAndroidService instance, UserRealmManager tokenStore) {
        instance.userRealmManager = tokenStore;
    }

    /**
     * The SocketIntentListener passed as "logger" is kept in socketIntentListener.
     */
    public static void injectLogger(FCMessagingAndroidService instance, SocketIntentListener logger) {
        instance.socketIntentListener = logger;
    }

    public static void injectSettings(FCMessagingAndroidService instance, ConfigurationFacade settings) {
        instance.configurationFacade = settings;
    }

    /**
     * The PreKeyManager passed as "analytics" is stored in preKeyManager.
     */
    public static void injectAnalytics(FCMessagingAndroidService instance, PreKeyManager analytics) {
        instance.preKeyManager = analytics;
    }

    public static void injectUserRepository(FCMessagingAndroidService instance, CurrentUserHolder userRepository) {
        instance.currentUserHolder = userRepository;
    }

    @Override
    public void injectMembers(FCMessagingAndroidService instance) {}
}
