/*
 * Fills the dependency fields of an already built ChatGroupPresenter, as Dagger's MembersInjector
 * for that class. The constructor only stores twenty-six Provider references, and nothing is
 * fetched until injectMembers runs. injectMembers then calls get() on each provider in a fixed
 * order and passes the result to a static setter for one presenter field. The static setters write
 * straight into fields the presenter exposes to this package, so code in the same package can also
 * set a single field by hand. Twenty-seven fields are filled from twenty-six providers, because
 * the ContactManager provider feeds two of them.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.group;

import app.di.factory2.ClipboardMessageCopier;
import messagetools.CursorHelper;

import app.chat.share.ShareMessageSender;

import app.chat.message.ChatMessageManager;
import app.chat.message.ChatMessageManager2;
import app.chat.message.MessageStatusSender;

import app.factory2.ChatMessageGroupService;
import app.factory2.GroupMessageRecoverer;

import app.group.GroupActionService;

import app.layer.service.LayerInteractor;
import app.layer.service.MapObjectService;

import app.notification2.AppNotifier;

import chat.attachment.AttachmentPreparer;
import attachments.AttachmentStore;
import chat.attachment.ChatAttachmentService;

import contacts.ContactManager;
import contacts.UserNameResolver;

import domain.tracks.TrackUseCase;

import player.pool.SharedExoPlayerPool;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.service.configuration.AppConfiguration;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;
import com.gardavio.artos.milchat.service.configuration.ConfigurationService;
import com.gardavio.artos.milchat.service.geolocation.broadcasting.GeolocationBroadcaster;
import com.gardavio.artos.milchat.service.track.TrackFileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state beyond the providers, so one injector can fill any number of presenters. Each
 * injectMembers call asks every provider again, and an unscoped binding hands each presenter its
 * own new object.
 */
public final class ChatGroupPresenter_MembersInjector implements MembersInjector<ChatGroupPresenter> {
    /**
     * Supplies the CurrentUserHolder that injectMembers writes into the presenter's userRepository
     * field. Provider names and presenter field names do not match here, and only the types tie
     * each provider to its setter.
     */
    private final Provider<CurrentUserHolder> chat2UserRepositoryProvider;
    private final Provider<AppConfiguration> configurationProvider;
    private final Provider<AttachmentPreparer> attachmentPreparerProvider;
    private final Provider<ChatAttachmentService> chatAttachmentServiceProvider;
    private final Provider<ClipboardMessageCopier> clipboardMessageCopierProvider;
    /**
     * Yields the GroupMessageRecoverer that ends up in the presenter field named fileManager.
     */
    private final Provider<GroupMessageRecoverer> groupMessageManagerProvider;
    private final Provider<ChatMessageGroupService> chatMessageGroupServiceProvider;
    private final Provider<CursorHelper> cursorHelperProvider;
    private final Provider<ShareMessageSender> shareMessageSenderProvider;
    private final Provider<UserNameResolver> userNameResolverProvider;
    /**
     * Read twice per injection, once for the interactor field and once for resourceProvider.
     */
    private final Provider<ContactManager> contactManagerProvider;
    /**
     * Supplies the Android Context stored in the presenter's context field. Whether it is an
     * application or screen context depends on the binding that feeds it.
     */
    private final Provider<Context> contextProvider;
    private final Provider<AttachmentStore> attachmentStoreProvider;
    private final Provider<GeolocationBroadcaster> geolocationBroadcasterProvider;
    /**
     * Yields the GroupActionService that is written into the messageSender field.
     */
    private final Provider<GroupActionService> groupMessageSenderProvider;
    private final Provider<LayerInteractor> layerInteractorProvider;
    private final Provider<ConfigurationService> configurationServiceProvider;
    private final Provider<ChatMessageManager> chatMessageManagerProvider;
    private final Provider<ChatMessageManager2> chatMessageManager2Provider;
    private final Provider<MessageStatusSender> messageStatusSenderProvider;
    private final Provider<AppNotifier> appNotifierProvider;
    private final Provider<MapObjectService> mapObjectServiceProvider;
    private final Provider<TrackUseCase> trackUseCaseProvider;
    private final Provider<SharedExoPlayerPool> sharedExoPlayerPoolProvider;
    private final Provider<TrackFileManager> trackFileManagerProvider;
    private final Provider<ConfigurationFacade> configurationFacadeProvider;

    /**
     * All twenty-six parameter types differ, so passing the providers in the wrong order fails to
     * compile rather than crossing two dependencies. No get() call happens here, so building the
     * injector resolves nothing, and a failing binding only surfaces later inside injectMembers.
     */
    public ChatGroupPresenter_MembersInjector(Provider<CurrentUserHolder> chat2UserRepositoryProvider,
                                              Provider<AppConfiguration> configurationProvider,
                                              Provider<AttachmentPreparer> attachmentPreparerProvider,
                                              Provider<ChatAttachmentService> chatAttachmentServiceProvider,
                                              Provider<ClipboardMessageCopier> clipboardMessageCopierProvider,
                                              Provider<GroupMessageRecoverer> groupMessageManagerProvider,
                                              Provider<ChatMessageGroupService> chatMessageGroupServiceProvider,
                                              Provider<CursorHelper> cursorHelperProvider,
                                              Provider<ShareMessageSender> shareMessageSenderProvider,
                                              Provider<UserNameResolver> userNameResolverProvider,
                                              Provider<ContactManager> contactManagerProvider,
                                              Provider<Context> contextProvider,
                                              Provider<AttachmentStore> attachmentStoreProvider,
                                              Provider<GeolocationBroadcaster> geolocationBroadcasterProvider,
                                              Provider<GroupActionService> groupMessageSenderProvider,
                                              Provider<LayerInteractor> layerInteractorProvider,
                                              Provider<ConfigurationService> configurationServiceProvider,
                                              Provider<ChatMessageManager> chatMessageManagerProvider,
                                              Provider<ChatMessageManager2> chatMessageManager2Provider,
                                              Provider<MessageStatusSender> messageStatusSenderProvider,
                                              Provider<AppNotifier> appNotifierProvider,
                                              Provider<MapObjectService> mapObjectServiceProvider,
                                              Provider<TrackUseCase> trackUseCaseProvider,
                                              Provider<SharedExoPlayerPool> sharedExoPlayerPoolProvider,
                                              Provider<TrackFileManager> trackFileManagerProvider,
                                              Provider<ConfigurationFacade> configurationFacadeProvider) {
        this.chat2UserRepositoryProvider = chat2UserRepositoryProvider;
        this.configurationProvider = configurationProvider;
        this.attachmentPreparerProvider = attachmentPreparerProvider;
        this.chatAttachmentServiceProvider = chatAttachmentServiceProvider;
        this.clipboardMessageCopierProvider = clipboardMessageCopierProvider;
        this.groupMessageManagerProvider = groupMessageManagerProvider;
        this.chatMessageGroupServiceProvider = chatMessageGroupServiceProvider;
        this.cursorHelperProvider = cursorHelperProvider;
        this.shareMessageSenderProvider = shareMessageSenderProvider;
        this.userNameResolverProvider = userNameResolverProvider;
        this.contactManagerProvider = contactManagerProvider;
        this.contextProvider = contextProvider;
        this.attachmentStoreProvider = attachmentStoreProvider;
        this.geolocationBroadcasterProvider = geolocationBroadcasterProvider;
        this.groupMessageSenderProvider = groupMessageSenderProvider;
        this.layerInteractorProvider = layerInteractorProvider;
        this.configurationServiceProvider = configurationServiceProvider;
        this.chatMessageManagerProvider = chatMessageManagerProvider;
        this.chatMessageManager2Provider = chatMessageManager2Provider;
        this.messageStatusSenderProvider = messageStatusSenderProvider;
        this.appNotifierProvider = appNotifierProvider;
        this.mapObjectServiceProvider = mapObjectServiceProvider;
        this.trackUseCaseProvider = trackUseCaseProvider;
        this.sharedExoPlayerPoolProvider = sharedExoPlayerPoolProvider;
        this.trackFileManagerProvider = trackFileManagerProvider;
        this.configurationFacadeProvider = configurationFacadeProvider;
    }

    /**
     * Plain field write with no null check. Passing null leaves the presenter field null until
     * something assigns it again.
     */
    public static void injectUserRepository(ChatGroupPresenter instance, CurrentUserHolder userRepository) {
        instance.userRepository = userRepository;
    }

    public static void injectSettings(ChatGroupPresenter instance, AppConfiguration settings) {
        instance.settings = settings;
    }

    /**
     * The presenter field named chatRepository holds an AttachmentPreparer. If that field's type
     * changes, this signature and the matching provider type must change with it or the code stops
     * compiling.
     */
    public static void injectChatRepository(ChatGroupPresenter instance, AttachmentPreparer chatRepository) {
        instance.chatRepository = chatRepository;
    }

    public static void injectChatStore(ChatGroupPresenter instance, ChatAttachmentService chatStore) {
        instance.chatStore = chatStore;
    }

    /**
     * messageStore receives a ClipboardMessageCopier, so the field name alone does not reveal the
     * type.
     */
    public static void injectMessageStore(ChatGroupPresenter instance,
                                          ClipboardMessageCopier messageStore) {
        instance.messageStore = messageStore;
    }

    public static void injectFileManager(ChatGroupPresenter instance,
                                         GroupMessageRecoverer fileManager) {
        instance.fileManager = fileManager;
    }

    public static void injectNavigator(ChatGroupPresenter instance, ChatMessageGroupService navigator) {
        instance.navigator = navigator;
    }

    /**
     * router is typed as CursorHelper. Only the type ties this setter to cursorHelperProvider in
     * injectMembers.
     */
    public static void injectRouter(ChatGroupPresenter instance, CursorHelper router) {
        instance.router = router;
    }

    public static void injectContactStore(ChatGroupPresenter instance, ShareMessageSender contactStore) {
        instance.contactStore = contactStore;
    }

    public static void injectAnalytics(ChatGroupPresenter instance, UserNameResolver analytics) {
        instance.analytics = analytics;
    }

    /**
     * interactor and resourceProvider, in the next setter, both take a ContactManager. Either
     * setter can be called alone to replace just one of the two fields.
     */
    public static void injectInteractor(ChatGroupPresenter instance, ContactManager interactor) {
        instance.interactor = interactor;
    }

    public static void injectResourceProvider(ChatGroupPresenter instance,
                                              ContactManager resourceProvider) {
        instance.resourceProvider = resourceProvider;
    }

    public static void injectContext(ChatGroupPresenter instance, Context context) {
        instance.context = context;
    }

    /**
     * preferences is typed as AttachmentStore and is filled from attachmentStoreProvider.
     */
    public static void injectPreferences(ChatGroupPresenter instance,
                                         AttachmentStore preferences) {
        instance.preferences = preferences;
    }

    public static void injectBroadcastManager(ChatGroupPresenter instance,
                                              GeolocationBroadcaster broadcastManager) {
        instance.broadcastManager = broadcastManager;
    }

    public static void injectMessageSender(ChatGroupPresenter instance, GroupActionService messageSender) {
        instance.messageSender = messageSender;
    }

    public static void injectLocationProvider(ChatGroupPresenter instance,
                                              LayerInteractor locationProvider) {
        instance.locationProvider = locationProvider;
    }

    public static void injectConfigurationService(ChatGroupPresenter instance,
                                                  ConfigurationService configurationService) {
        instance.configurationService = configurationService;
    }

    /**
     * groupStore takes a ChatMessageManager, while sessionStore, next, takes the separate
     * ChatMessageManager2 type. The two are not interchangeable.
     */
    public static void injectGroupStore(ChatGroupPresenter instance, ChatMessageManager groupStore) {
        instance.groupStore = groupStore;
    }

    public static void injectSessionStore(ChatGroupPresenter instance,
                                          ChatMessageManager2 sessionStore) {
        instance.sessionStore = sessionStore;
    }

    public static void injectTrackingService(ChatGroupPresenter instance,
                                             MessageStatusSender trackingService) {
        instance.trackingService = trackingService;
    }

    public static void injectFileService(ChatGroupPresenter instance, AppNotifier fileService) {
        instance.fileService = fileService;
    }

    /**
     * notificationService is typed as MapObjectService, not AppNotifier. AppNotifier goes to
     * fileService above.
     */
    public static void injectNotificationService(ChatGroupPresenter instance,
                                                 MapObjectService notificationService) {
        instance.notificationService = notificationService;
    }

    public static void injectLocalizer(ChatGroupPresenter instance, TrackUseCase localizer) {
        instance.localizer = localizer;
    }

    /**
     * dispatcher holds a SharedExoPlayerPool taken from sharedExoPlayerPoolProvider.
     */
    public static void injectDispatcher(ChatGroupPresenter instance,
                                        SharedExoPlayerPool dispatcher) {
        instance.dispatcher = dispatcher;
    }

    public static void injectTrackService(ChatGroupPresenter instance,
                                          TrackFileManager trackService) {
        instance.trackService = trackService;
    }

    public static void injectSettingsProvider(ChatGroupPresenter instance,
                                              ConfigurationFacade settingsProvider) {
        instance.settingsProvider = settingsProvider;
    }

    @Override
    public void injectMembers(ChatGroupPresenter instance) {
        // Each line pairs one provider with one setter. Adding a presenter dependency needs a new
        // field, a constructor parameter, a static setter and a line here.
        injectUserRepository(instance, chat2UserRepositoryProvider.get());
        injectSettings(instance, configurationProvider.get());
        injectChatRepository(instance, attachmentPreparerProvider.get());
        injectChatStore(instance, chatAttachmentServiceProvider.get());
        injectMessageStore(instance, clipboardMessageCopierProvider.get());
        injectFileManager(instance, groupMessageManagerProvider.get());
        injectNavigator(instance, chatMessageGroupServiceProvider.get());
        injectRouter(instance, cursorHelperProvider.get());
        injectContactStore(instance, shareMessageSenderProvider.get());
        injectAnalytics(instance, userNameResolverProvider.get());
        // Two separate get() calls on the same provider. A scoped binding returns the same
        // ContactManager both times, and an unscoped one gives interactor and resourceProvider two
        // distinct objects.
        injectInteractor(instance, contactManagerProvider.get());
        injectResourceProvider(instance, contactManagerProvider.get());
        injectContext(instance, contextProvider.get());
        injectPreferences(instance, attachmentStoreProvider.get());
        // The call is split over two lines but is an ordinary single injection of the
        // GeolocationBroadcaster into broadcastManager.
        injectBroadcastManager(instance,
                geolocationBroadcasterProvider.get());
        injectMessageSender(instance, groupMessageSenderProvider.get());
        injectLocationProvider(instance, layerInteractorProvider.get());
        injectConfigurationService(instance,
                configurationServiceProvider.get());
        injectGroupStore(instance, chatMessageManagerProvider.get());
        injectSessionStore(instance, chatMessageManager2Provider.get());
        injectTrackingService(instance, messageStatusSenderProvider.get());
        injectFileService(instance, appNotifierProvider.get());
        injectNotificationService(instance,
                mapObjectServiceProvider.get());
        injectLocalizer(instance, trackUseCaseProvider.get());
        injectDispatcher(instance, sharedExoPlayerPoolProvider.get());
        injectTrackService(instance, trackFileManagerProvider.get());
        // Last assignment. Once it returns, all twenty-seven fields hold whatever their providers
        // supplied.
        injectSettingsProvider(instance, configurationFacadeProvider.get());
    }
}
