/*
 * Fills eight fields of NotificationReceiver for Dagger, with one static setter per field.
 * injectMembers throws on every call, so each field stays unset until its own setter runs. Every
 * setter is a single field write with no check, so they can run in any order and a null argument
 * leaves that field null.
 */
package app.notification2;

import contacts.ContactManager;

import app.chat.messages.NotificationPrefs;

import com.gardavio.artos.milchat.data.repository.user.UserRepository;
import com.gardavio.artos.milchat.service.notification.NotificationReceiver;

import dagger.MembersInjector;

import app.chat.message.MessageStatusSender;

import app.factory2.ChatMessageGroupService;

import app.chat.resend.ChatMessageService;

import account.DeviceManager;

public final class NotificationReceiverInjector implements MembersInjector<NotificationReceiver> {
    @Override
    public void injectMembers(NotificationReceiver instance) {
        // Members are injected through the static methods below.
        throw new UnsupportedOperationException();
    }

    /**
     * Setter names here do not follow the field they write, so match a setter by its parameter
     * type; this one stores the ChatMessageGroupService.
     */
    public static void injectNotificationRouter(NotificationReceiver instance, ChatMessageGroupService router) {
        instance.chatMessageGroupService = router;
    }

    public static void injectNotificationFormatter(NotificationReceiver instance, ChatMessageService formatter) {
        instance.chatMessageService = formatter;
    }

    public static void injectObjectStorage(NotificationReceiver instance, ContactManager contactManager) {
        instance.contactManager = contactManager;
    }

    public static void injectPushRegistry(NotificationReceiver instance, DeviceManager deviceManager) {
        instance.deviceManager = deviceManager;
    }

    public static void injectNotificationHistory(NotificationReceiver instance, MessageStatusSender notificationHistory) {
        instance.messageStatusSender = notificationHistory;
    }

    public static void injectNotificationPrefs(NotificationReceiver instance, NotificationPrefs notificationPrefs) {
        instance.notificationPrefs = notificationPrefs;
    }

    /**
     * AppNotifier needs no import because it lives in this package; it is the same type
     * NotificationServiceFactory builds.
     */
    public static void injectNotificationService(NotificationReceiver instance, AppNotifier notificationService) {
        instance.appNotifier = notificationService;
    }

    public static void injectUserRepository(NotificationReceiver instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }
}
