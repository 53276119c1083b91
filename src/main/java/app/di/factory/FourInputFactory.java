/*
 * Builds KeyMessageHandler objects from four providers: a chat message service, the pre-key
 * manager, the delivered-message reporter and the current-user holder. The constructor or create
 * stores the providers. get() or newInstance then resolves each one once per call and passes the
 * results to a new handler in that order.
 */
package app.di.factory;

import app.chat.resend.ChatMessageService;
import app.crypto.PreKeyManager;
import app.report.DeliveredMessageReporter;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;

import javax.inject.Provider;

public final class FourInputFactory implements Provider<KeyMessageHandler> {
    /**
     * This is the only handler in this package that takes ChatMessageService without also taking
     * ChatMessageManager2.
     */
    private final Provider<ChatMessageService> chatMessageServiceProvider;
    private final Provider<PreKeyManager> preKeyManagerProvider;
    private final Provider<DeliveredMessageReporter> deliveredMessageReporterProvider;
    private final Provider<CurrentUserHolder> currentUserHolderProvider;

    public FourInputFactory(Provider<ChatMessageService> chatMessageServiceProvider, Provider<PreKeyManager> preKeyManagerProvider, Provider<DeliveredMessageReporter> deliveredMessageReporterProvider, Provider<CurrentUserHolder> currentUserHolderProvider) {
        this.chatMessageServiceProvider = chatMessageServiceProvider;
        this.preKeyManagerProvider = preKeyManagerProvider;
        this.deliveredMessageReporterProvider = deliveredMessageReporterProvider;
        this.currentUserHolderProvider = currentUserHolderProvider;
    }

    @Override
    public KeyMessageHandler get() {
        // Each call resolves all four providers again and returns a new handler. The four types
        // differ, so a wrong argument order would not compile.
        return new KeyMessageHandler(this.chatMessageServiceProvider.get(), this.preKeyManagerProvider.get(), this.deliveredMessageReporterProvider.get(), this.currentUserHolderProvider.get());
    }

    public static FourInputFactory create(Provider<ChatMessageService> chatMessageServiceProvider, Provider<PreKeyManager> preKeyManagerProvider, Provider<DeliveredMessageReporter> deliveredMessageReporterProvider, Provider<CurrentUserHolder> currentUserHolderProvider) {
        return new FourInputFactory(chatMessageServiceProvider, preKeyManagerProvider, deliveredMessageReporterProvider, currentUserHolderProvider);
    }

    public static KeyMessageHandler newInstance(Provider<ChatMessageService> chatMessageServiceProvider, Provider<PreKeyManager> preKeyManagerProvider, Provider<DeliveredMessageReporter> deliveredMessageReporterProvider, Provider<CurrentUserHolder> currentUserHolderProvider) {
        // Gives the same result as create(...).get() without keeping the factory.
        return new KeyMessageHandler(chatMessageServiceProvider.get(), preKeyManagerProvider.get(), deliveredMessageReporterProvider.get(), currentUserHolderProvider.get());
    }
}
