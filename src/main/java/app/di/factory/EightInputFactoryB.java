/*
 * Supplies ContactQueueHandler objects built from eight providers: the Android Context and the
 * typing, group, contact, pre-key, current-user, layer and notification services. The constructor
 * stores the providers, and each get() resolves all eight. The static create and newInstance
 * methods offer the same two steps without keeping an instance first. The output type is one of
 * the handler inputs that EightInputFactory passes to QueueDispatcher.
 */
package app.di.factory;

import android.content.Context;

import app.crypto.PreKeyManager;
import app.di.factory2.TypingRepository;
import app.group.GroupActionService;
import app.layer.service.LayerInteractor;
import app.state.NotificationEventManager;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;

import contacts.ContactManager;

import javax.inject.Provider;

public final class EightInputFactoryB implements Provider<ContactQueueHandler> {
    /**
     * The fields appear in the order of ContactQueueHandler's constructor parameters, which get()
     * and newInstance pass by position.
     */
    private final Provider<Context> contextProvider;
    private final Provider<TypingRepository> typingRepositoryProvider;
    private final Provider<GroupActionService> groupActionServiceProvider;
    private final Provider<ContactManager> contactManagerProvider;
    private final Provider<PreKeyManager> preKeyManagerProvider;
    private final Provider<CurrentUserHolder> currentUserHolderProvider;
    private final Provider<LayerInteractor> layerInteractorProvider;
    private final Provider<NotificationEventManager> notificationManagerProvider;

    /**
     * No provider is checked for null here. A null provider fails with a NullPointerException only
     * when get() reaches it.
     */
    public EightInputFactoryB(Provider<Context> contextProvider, Provider<TypingRepository> typingRepositoryProvider, Provider<GroupActionService> groupActionServiceProvider, Provider<ContactManager> contactManagerProvider, Provider<PreKeyManager> preKeyManagerProvider, Provider<CurrentUserHolder> currentUserHolderProvider, Provider<LayerInteractor> layerInteractorProvider, Provider<NotificationEventManager> notificationManagerProvider) {
        this.contextProvider = contextProvider;
        this.typingRepositoryProvider = typingRepositoryProvider;
        this.groupActionServiceProvider = groupActionServiceProvider;
        this.contactManagerProvider = contactManagerProvider;
        this.preKeyManagerProvider = preKeyManagerProvider;
        this.currentUserHolderProvider = currentUserHolderProvider;
        this.layerInteractorProvider = layerInteractorProvider;
        this.notificationManagerProvider = notificationManagerProvider;
    }

    @Override
    public ContactQueueHandler get() {
        // Every call returns a new ContactQueueHandler. The providers are resolved left to right,
        // so if one throws, the ones before it have already been called and no handler is
        // returned.
        return new ContactQueueHandler(this.contextProvider.get(), this.typingRepositoryProvider.get(), this.groupActionServiceProvider.get(), this.contactManagerProvider.get(), this.preKeyManagerProvider.get(), this.currentUserHolderProvider.get(), this.layerInteractorProvider.get(), this.notificationManagerProvider.get());
    }

    public static EightInputFactoryB create(Provider<Context> contextProvider, Provider<TypingRepository> typingRepositoryProvider, Provider<GroupActionService> groupActionServiceProvider, Provider<ContactManager> contactManagerProvider, Provider<PreKeyManager> preKeyManagerProvider, Provider<CurrentUserHolder> currentUserHolderProvider, Provider<LayerInteractor> layerInteractorProvider, Provider<NotificationEventManager> notificationManagerProvider) {
        // Equivalent to calling the constructor, because the providers are only stored.
        return new EightInputFactoryB(contextProvider, typingRepositoryProvider, groupActionServiceProvider, contactManagerProvider, preKeyManagerProvider, currentUserHolderProvider, layerInteractorProvider, notificationManagerProvider);
    }

    public static ContactQueueHandler newInstance(Provider<Context> contextProvider, Provider<TypingRepository> typingRepositoryProvider, Provider<GroupActionService> groupActionServiceProvider, Provider<ContactManager> contactManagerProvider, Provider<PreKeyManager> preKeyManagerProvider, Provider<CurrentUserHolder> currentUserHolderProvider, Provider<LayerInteractor> layerInteractorProvider, Provider<NotificationEventManager> notificationManagerProvider) {
        // Resolves the providers immediately and returns the handler itself rather than a factory,
        // giving the same result as create(...).get().
        return new ContactQueueHandler(contextProvider.get(), typingRepositoryProvider.get(), groupActionServiceProvider.get(), contactManagerProvider.get(), preKeyManagerProvider.get(), currentUserHolderProvider.get(), layerInteractorProvider.get(), notificationManagerProvider.get());
    }
}
