/*
 * Produces GroupMessageHandler objects from eight providers covering group actions, group
 * management, chat messages and their grouping, pre-keys, delivery reports, the current user and
 * notification events. Construction only captures the providers. Each get() resolves all eight,
 * left to right, and passes them by position to a new GroupMessageHandler. GroupMessageHandler is
 * one of the eight handlers that EightInputFactory feeds into QueueDispatcher.
 */
package app.di.factory;

import app.chat.message.ChatMessageManager2;
import app.crypto.PreKeyManager;
import app.factory2.ChatMessageGroupService;
import app.group.GroupActionService;
import app.group.GroupManager;
import app.report.DeliveredMessageReporter;
import app.state.NotificationEventManager;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;

import javax.inject.Provider;

public final class EightInputFactoryC implements Provider<GroupMessageHandler> {
    private final Provider<GroupActionService> groupActionServiceProvider;
    private final Provider<GroupManager> groupManagerProvider;
    /**
     * SevenInputFactory passes this same ChatMessageManager2 type to ChatQueueHandler. Whether the
     * two handlers share one instance is decided by the provider bound here.
     */
    private final Provider<ChatMessageManager2> chatMessageManagerProvider;
    private final Provider<ChatMessageGroupService> chatMessageGroupServiceProvider;
    private final Provider<PreKeyManager> preKeyManagerProvider;
    private final Provider<DeliveredMessageReporter> deliveredMessageReporterProvider;
    private final Provider<CurrentUserHolder> currentUserHolderProvider;
    private final Provider<NotificationEventManager> notificationManagerProvider;

    /**
     * The constructor stores providers only and resolves nothing, so the handler's dependencies
     * are looked up each time get() runs, not once here.
     */
    public EightInputFactoryC(Provider<GroupActionService> groupActionServiceProvider, Provider<GroupManager> groupManagerProvider, Provider<ChatMessageManager2> chatMessageManagerProvider, Provider<ChatMessageGroupService> chatMessageGroupServiceProvider, Provider<PreKeyManager> preKeyManagerProvider, Provider<DeliveredMessageReporter> deliveredMessageReporterProvider, Provider<CurrentUserHolder> currentUserHolderProvider, Provider<NotificationEventManager> notificationManagerProvider) {
        this.groupActionServiceProvider = groupActionServiceProvider;
        this.groupManagerProvider = groupManagerProvider;
        this.chatMessageManagerProvider = chatMessageManagerProvider;
        this.chatMessageGroupServiceProvider = chatMessageGroupServiceProvider;
        this.preKeyManagerProvider = preKeyManagerProvider;
        this.deliveredMessageReporterProvider = deliveredMessageReporterProvider;
        this.currentUserHolderProvider = currentUserHolderProvider;
        this.notificationManagerProvider = notificationManagerProvider;
    }

    @Override
    public GroupMessageHandler get() {
        // A fresh handler is built on every call. All eight parameter types differ, so a wrong
        // order fails to compile instead of passing the wrong service into a slot.
        return new GroupMessageHandler(this.groupActionServiceProvider.get(), this.groupManagerProvider.get(), this.chatMessageManagerProvider.get(), this.chatMessageGroupServiceProvider.get(), this.preKeyManagerProvider.get(), this.deliveredMessageReporterProvider.get(), this.currentUserHolderProvider.get(), this.notificationManagerProvider.get());
    }

    /**
     * Wraps the providers without calling any of them.
     */
    public static EightInputFactoryC create(Provider<GroupActionService> groupActionServiceProvider, Provider<GroupManager> groupManagerProvider, Provider<ChatMessageManager2> chatMessageManagerProvider, Provider<ChatMessageGroupService> chatMessageGroupServiceProvider, Provider<PreKeyManager> preKeyManagerProvider, Provider<DeliveredMessageReporter> deliveredMessageReporterProvider, Provider<CurrentUserHolder> currentUserHolderProvider, Provider<NotificationEventManager> notificationManagerProvider) {
        return new EightInputFactoryC(groupActionServiceProvider, groupManagerProvider, chatMessageManagerProvider, chatMessageGroupServiceProvider, preKeyManagerProvider, deliveredMessageReporterProvider, currentUserHolderProvider, notificationManagerProvider);
    }

    /**
     * Builds the handler straight from the providers, calling get() on each in the same order as
     * the instance method, and keeps no factory object.
     */
    public static GroupMessageHandler newInstance(Provider<GroupActionService> groupActionServiceProvider, Provider<GroupManager> groupManagerProvider, Provider<ChatMessageManager2> chatMessageManagerProvider, Provider<ChatMessageGroupService> chatMessageGroupServiceProvider, Provider<PreKeyManager> preKeyManagerProvider, Provider<DeliveredMessageReporter> deliveredMessageReporterProvider, Provider<CurrentUserHolder> currentUserHolderProvider, Provider<NotificationEventManager> notificationManagerProvider) {
        return new GroupMessageHandler(groupActionServiceProvider.get(), groupManagerProvider.get(), chatMessageManagerProvider.get(), chatMessageGroupServiceProvider.get(), preKeyManagerProvider.get(), deliveredMessageReporterProvider.get(), currentUserHolderProvider.get(), notificationManagerProvider.get());
    }
}
