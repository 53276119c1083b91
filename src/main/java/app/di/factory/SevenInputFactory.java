/*
 * Yields ChatQueueHandler objects from seven providers: typing state, contacts, two chat message
 * services, delivery reporting, temporary message cleanup and notification events. The constructor
 * or create stores the providers. Each get() or newInstance call resolves all seven in order and
 * builds a new handler. ChatQueueHandler is one of the eight inputs that EightInputFactory gives
 * to QueueDispatcher.
 */
package app.di.factory;

import app.chat.message.ChatMessageManager2;
import app.chat.resend.ChatMessageService;
import app.di.factory2.TypingRepository;
import app.report.DeliveredMessageReporter;
import app.state.NotificationEventManager;
import app.temporary.TemporaryMessageCleaner;

import contacts.ContactManager;

import javax.inject.Provider;

public final class SevenInputFactory implements Provider<ChatQueueHandler> {
    /**
     * TypingRepository and ContactManager are also inputs of ContactQueueHandler in
     * EightInputFactoryB.
     */
    private final Provider<TypingRepository> typingRepositoryProvider;
    private final Provider<ContactManager> contactManagerProvider;
    /**
     * This is the only handler here that takes both ChatMessageManager2 and ChatMessageService.
     * The group handler takes only the first, and the key handler takes only the second.
     */
    private final Provider<ChatMessageManager2> chatMessageManagerProvider;
    private final Provider<ChatMessageService> chatMessageServiceProvider;
    private final Provider<DeliveredMessageReporter> deliveredMessageReporterProvider;
    /**
     * No other factory in this package uses TemporaryMessageCleaner.
     */
    private final Provider<TemporaryMessageCleaner> temporaryMessageCleanerProvider;
    /**
     * Every handler in this package except the key, broadcast and coordinator handlers receives a
     * NotificationEventManager provider.
     */
    private final Provider<NotificationEventManager> notificationManagerProvider;

    public SevenInputFactory(Provider<TypingRepository> typingRepositoryProvider, Provider<ContactManager> contactManagerProvider, Provider<ChatMessageManager2> chatMessageManagerProvider, Provider<ChatMessageService> chatMessageServiceProvider, Provider<DeliveredMessageReporter> deliveredMessageReporterProvider, Provider<TemporaryMessageCleaner> temporaryMessageCleanerProvider, Provider<NotificationEventManager> notificationManagerProvider) {
        this.typingRepositoryProvider = typingRepositoryProvider;
        this.contactManagerProvider = contactManagerProvider;
        this.chatMessageManagerProvider = chatMessageManagerProvider;
        this.chatMessageServiceProvider = chatMessageServiceProvider;
        this.deliveredMessageReporterProvider = deliveredMessageReporterProvider;
        this.temporaryMessageCleanerProvider = temporaryMessageCleanerProvider;
        this.notificationManagerProvider = notificationManagerProvider;
    }

    @Override
    public ChatQueueHandler get() {
        // The seven distinct types are passed by position, so a reordering fails to compile. Each
        // call returns a new handler.
        return new ChatQueueHandler(this.typingRepositoryProvider.get(), this.contactManagerProvider.get(), this.chatMessageManagerProvider.get(), this.chatMessageServiceProvider.get(), this.deliveredMessageReporterProvider.get(), this.temporaryMessageCleanerProvider.get(), this.notificationManagerProvider.get());
    }

    public static SevenInputFactory create(Provider<TypingRepository> typingRepositoryProvider, Provider<ContactManager> contactManagerProvider, Provider<ChatMessageManager2> chatMessageManagerProvider, Provider<ChatMessageService> chatMessageServiceProvider, Provider<DeliveredMessageReporter> deliveredMessageReporterProvider, Provider<TemporaryMessageCleaner> temporaryMessageCleanerProvider, Provider<NotificationEventManager> notificationManagerProvider) {
        // No provider is called here.
        return new SevenInputFactory(typingRepositoryProvider, contactManagerProvider, chatMessageManagerProvider, chatMessageServiceProvider, deliveredMessageReporterProvider, temporaryMessageCleanerProvider, notificationManagerProvider);
    }

    public static ChatQueueHandler newInstance(Provider<TypingRepository> typingRepositoryProvider, Provider<ContactManager> contactManagerProvider, Provider<ChatMessageManager2> chatMessageManagerProvider, Provider<ChatMessageService> chatMessageServiceProvider, Provider<DeliveredMessageReporter> deliveredMessageReporterProvider, Provider<TemporaryMessageCleaner> temporaryMessageCleanerProvider, Provider<NotificationEventManager> notificationManagerProvider) {
        // Builds the same handler as create(...).get(), but at once.
        return new ChatQueueHandler(typingRepositoryProvider.get(), contactManagerProvider.get(), chatMessageManagerProvider.get(), chatMessageServiceProvider.get(), deliveredMessageReporterProvider.get(), temporaryMessageCleanerProvider.get(), notificationManagerProvider.get());
    }
}
