/*
 * Builds QueueDispatcher objects as a javax.inject Provider. Each of the eight handler types it
 * needs is what one of the other Provider classes in this package returns. The providers are
 * captured once at construction. get() pulls one value from each provider and passes the values to
 * the dispatcher constructor in a fixed order.
 */
package app.di.factory;

import javax.inject.Provider;

public final class EightInputFactory implements Provider<QueueDispatcher> {
    private final Provider<AccountQueueHandler> accountQueueHandlerProvider;
    private final Provider<ContactQueueHandler> contactQueueHandlerProvider;
    private final Provider<ChatQueueHandler> chatQueueHandlerProvider;
    private final Provider<BroadcastQueueHandler> broadcastQueueHandlerProvider;
    private final Provider<FeedMessageHandler> feedMessageHandlerProvider;
    private final Provider<KeyMessageHandler> keyMessageHandlerProvider;
    private final Provider<GroupMessageHandler> groupMessageHandlerProvider;
    private final Provider<CoordinatorQueueHandler> coordinatorQueueHandlerProvider;

    /**
     * The constructor only stores the providers and calls none of them. A provider that fails
     * therefore shows up on the first get(), not here.
     */
    public EightInputFactory(Provider<AccountQueueHandler> accountQueueHandlerProvider, Provider<ContactQueueHandler> contactQueueHandlerProvider, Provider<ChatQueueHandler> chatQueueHandlerProvider, Provider<BroadcastQueueHandler> broadcastQueueHandlerProvider, Provider<FeedMessageHandler> feedMessageHandlerProvider, Provider<KeyMessageHandler> keyMessageHandlerProvider, Provider<GroupMessageHandler> groupMessageHandlerProvider, Provider<CoordinatorQueueHandler> coordinatorQueueHandlerProvider) {
        this.accountQueueHandlerProvider = accountQueueHandlerProvider;
        this.contactQueueHandlerProvider = contactQueueHandlerProvider;
        this.chatQueueHandlerProvider = chatQueueHandlerProvider;
        this.broadcastQueueHandlerProvider = broadcastQueueHandlerProvider;
        this.feedMessageHandlerProvider = feedMessageHandlerProvider;
        this.keyMessageHandlerProvider = keyMessageHandlerProvider;
        this.groupMessageHandlerProvider = groupMessageHandlerProvider;
        this.coordinatorQueueHandlerProvider = coordinatorQueueHandlerProvider;
    }

    @Override
    public QueueDispatcher get() {
        // Every get() builds a new QueueDispatcher. Whether the eight handlers are new as well
        // depends only on what each provider returns. The arguments are positional and their types
        // all differ, so an order that does not match the QueueDispatcher constructor fails to
        // compile.
        return new QueueDispatcher(this.accountQueueHandlerProvider.get(), this.contactQueueHandlerProvider.get(), this.chatQueueHandlerProvider.get(), this.broadcastQueueHandlerProvider.get(), this.feedMessageHandlerProvider.get(), this.keyMessageHandlerProvider.get(), this.groupMessageHandlerProvider.get(), this.coordinatorQueueHandlerProvider.get());
    }

    /**
     * create only wraps the providers and calls none of them, so no handler is built until get()
     * runs.
     */
    public static EightInputFactory create(Provider<AccountQueueHandler> accountQueueHandlerProvider, Provider<ContactQueueHandler> contactQueueHandlerProvider, Provider<ChatQueueHandler> chatQueueHandlerProvider, Provider<BroadcastQueueHandler> broadcastQueueHandlerProvider, Provider<FeedMessageHandler> feedMessageHandlerProvider, Provider<KeyMessageHandler> keyMessageHandlerProvider, Provider<GroupMessageHandler> groupMessageHandlerProvider, Provider<CoordinatorQueueHandler> coordinatorQueueHandlerProvider) {
        return new EightInputFactory(accountQueueHandlerProvider, contactQueueHandlerProvider, chatQueueHandlerProvider, broadcastQueueHandlerProvider, feedMessageHandlerProvider, keyMessageHandlerProvider, groupMessageHandlerProvider, coordinatorQueueHandlerProvider);
    }

    /**
     * Takes the same providers as create but builds the dispatcher at once, resolving each
     * provider in the same order as get(). Unlike create, it keeps no factory for reuse.
     */
    public static QueueDispatcher newInstance(Provider<AccountQueueHandler> accountQueueHandlerProvider, Provider<ContactQueueHandler> contactQueueHandlerProvider, Provider<ChatQueueHandler> chatQueueHandlerProvider, Provider<BroadcastQueueHandler> broadcastQueueHandlerProvider, Provider<FeedMessageHandler> feedMessageHandlerProvider, Provider<KeyMessageHandler> keyMessageHandlerProvider, Provider<GroupMessageHandler> groupMessageHandlerProvider, Provider<CoordinatorQueueHandler> coordinatorQueueHandlerProvider) {
        return new QueueDispatcher(accountQueueHandlerProvider.get(), contactQueueHandlerProvider.get(), chatQueueHandlerProvider.get(), broadcastQueueHandlerProvider.get(), feedMessageHandlerProvider.get(), keyMessageHandlerProvider.get(), groupMessageHandlerProvider.get(), coordinatorQueueHandlerProvider.get());
    }
}
