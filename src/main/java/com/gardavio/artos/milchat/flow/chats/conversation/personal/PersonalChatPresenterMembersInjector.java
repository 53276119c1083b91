/*
 * Fills the dependency fields of an already built PersonalChatPresenter in the style of a Dagger
 * MembersInjector. The constructor takes twenty-six javax.inject Providers and keeps them. Later,
 * injectMembers asks each Provider for a value and passes it to a public static setter, which
 * writes it straight into a presenter field. No field is filled until injectMembers runs, so those
 * fields are null between the presenter's construction and that call. The setters assign the
 * fields directly from this class, so none of those presenter fields can be private.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.personal;

import chat.attachment.AttachmentPreparer;
import chat.attachment.ChatAttachmentService;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;
import contacts.ContactManager;
import contacts.UserNameResolver;
import app.group.GroupActionService;
import app.layer.service.LayerInteractor;
import app.layer.service.MapObjectService;
import app.chat.message.ChatMessageManager;
import app.chat.message.ChatMessageManager2;
import app.chat.message.MessageStatusSender;
import app.notification2.AppNotifier;
import player.pool.SharedExoPlayerPool;
import resend.ChatMessageGroupEncryptService;
import app.chat.resend.ChatMessageService;
import app.chat.share.ShareMessageSender;
import domain.tracks.TrackUseCase;
import app.di.factory2.ClipboardMessageCopier;
import util.CursorHelper;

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
 * Implements Dagger's MembersInjector so that a presenter the framework did not construct can
 * still get its dependencies. Its only state is the final providers, and injectMembers only reads
 * them, so one injector can serve many presenter instances.
 */
public final class PersonalChatPresenterMembersInjector implements MembersInjector<PersonalChatPresenter> {
    /**
     * Providers are kept unresolved here: no dependency is created or looked up until
     * injectMembers calls get() on it.
     */
    private final Provider<AppConfiguration> configurationProvider;

    private final Provider<AttachmentPreparer> attachmentPreparerProvider;

    private final Provider<ChatAttachmentService> attachmentServiceProvider;

    private final Provider<ClipboardMessageCopier> clipboardMessageCopierProvider;

    private final Provider<ChatMessageGroupEncryptService> groupEncryptServiceProvider;

    private final Provider<ChatMessageService> chatMessageServiceProvider;

    private final Provider<CursorHelper> cursorHelperProvider;

    private final Provider<ShareMessageSender> shareMessageSenderProvider;

    private final Provider<UserNameResolver> userNameResolverProvider;

    private final Provider<ContactManager> contactManagerProvider;

    private final Provider<Context> contextProvider;

    /**
     * One of two providers of ConfigurationFacade. This one feeds the userConfigurationManager
     * field and the other feeds configurationFacade. Whether both give the same object depends on
     * the bindings that supply them, not on this class.
     */
    private final Provider<ConfigurationFacade> userConfigurationManagerProvider;

    private final Provider<GeolocationBroadcaster> geolocationBroadcasterProvider;

    private final Provider<GroupActionService> groupActionServiceProvider;

    private final Provider<LayerInteractor> layerInteractorProvider;

    private final Provider<ConfigurationService> configurationServiceProvider;

    private final Provider<ChatMessageManager> messageManagerProvider;

    private final Provider<ChatMessageManager2> messageManager2Provider;

    private final Provider<MessageStatusSender> messageStatusSenderProvider;

    private final Provider<AppNotifier> notifierProvider;

    private final Provider<MapObjectService> mapObjectServiceProvider;

    private final Provider<TrackUseCase> trackUseCaseProvider;

    private final Provider<SharedExoPlayerPool> sharedExoPlayerPoolProvider;

    private final Provider<TrackFileManager> trackFileManagerProvider;

    /**
     * Second ConfigurationFacade provider; see userConfigurationManagerProvider.
     */
    private final Provider<ConfigurationFacade> configurationFacadeProvider;

    private final Provider<CurrentUserHolder> currentUserHolderProvider;

    /**
     * Argument order fixes which provider ends up in which field. Callers must keep exactly this
     * order. The compiler would not catch two ConfigurationFacade providers passed in swapped
     * positions, and each value would then go into the other field.
     */
    public PersonalChatPresenterMembersInjector(Provider<AppConfiguration> configurationProvider,
            Provider<AttachmentPreparer> attachmentPreparerProvider,
            Provider<ChatAttachmentService> attachmentServiceProvider,
            Provider<ClipboardMessageCopier> clipboardMessageCopierProvider,
            Provider<ChatMessageGroupEncryptService> groupEncryptServiceProvider,
            Provider<ChatMessageService> chatMessageServiceProvider,
            Provider<CursorHelper> cursorHelperProvider,
            Provider<ShareMessageSender> shareMessageSenderProvider,
            Provider<UserNameResolver> userNameResolverProvider,
            Provider<ContactManager> contactManagerProvider,
            Provider<Context> contextProvider,
            Provider<ConfigurationFacade> userConfigurationManagerProvider,
            Provider<GeolocationBroadcaster> geolocationBroadcasterProvider,
            Provider<GroupActionService> groupActionServiceProvider,
            Provider<LayerInteractor> layerInteractorProvider,
            Provider<ConfigurationService> configurationServiceProvider,
            Provider<ChatMessageManager> messageManagerProvider,
            Provider<ChatMessageManager2> messageManager2Provider,
            Provider<MessageStatusSender> messageStatusSenderProvider,
            Provider<AppNotifier> notifierProvider,
            Provider<MapObjectService> mapObjectServiceProvider,
            Provider<TrackUseCase> trackUseCaseProvider,
            Provider<SharedExoPlayerPool> sharedExoPlayerPoolProvider,
            Provider<TrackFileManager> trackFileManagerProvider,
            Provider<ConfigurationFacade> configurationFacadeProvider,
            Provider<CurrentUserHolder> currentUserHolderProvider) {
        // Only stores references. A null provider is not rejected here and would surface later as
        // a NullPointerException inside injectMembers.
        this.configurationProvider = configurationProvider;
        this.attachmentPreparerProvider = attachmentPreparerProvider;
        this.attachmentServiceProvider = attachmentServiceProvider;
        this.clipboardMessageCopierProvider = clipboardMessageCopierProvider;
        this.groupEncryptServiceProvider = groupEncryptServiceProvider;
        this.chatMessageServiceProvider = chatMessageServiceProvider;
        this.cursorHelperProvider = cursorHelperProvider;
        this.shareMessageSenderProvider = shareMessageSenderProvider;
        this.userNameResolverProvider = userNameResolverProvider;
        this.contactManagerProvider = contactManagerProvider;
        this.contextProvider = contextProvider;
        this.userConfigurationManagerProvider = userConfigurationManagerProvider;
        this.geolocationBroadcasterProvider = geolocationBroadcasterProvider;
        this.groupActionServiceProvider = groupActionServiceProvider;
        this.layerInteractorProvider = layerInteractorProvider;
        this.configurationServiceProvider = configurationServiceProvider;
        this.messageManagerProvider = messageManagerProvider;
        this.messageManager2Provider = messageManager2Provider;
        this.messageStatusSenderProvider = messageStatusSenderProvider;
        this.notifierProvider = notifierProvider;
        this.mapObjectServiceProvider = mapObjectServiceProvider;
        this.trackUseCaseProvider = trackUseCaseProvider;
        this.sharedExoPlayerPoolProvider = sharedExoPlayerPoolProvider;
        this.trackFileManagerProvider = trackFileManagerProvider;
        this.configurationFacadeProvider = configurationFacadeProvider;
        this.currentUserHolderProvider = currentUserHolderProvider;
    }

    /**
     * Calls get() on every provider and assigns the result, one field at a time in declaration
     * order. Each get() may return a new object or a shared one, depending on how its binding is
     * scoped. So two presenters injected by the same injector do not necessarily share
     * dependencies.
     */
    @Override
    public void injectMembers(PersonalChatPresenter instance) {
        // Order matters when something fails. For example, if attachmentPreparerProvider.get()
        // throws, only configuration has been assigned and every later field stays null.
        injectConfiguration(instance, configurationProvider.get());
        // Setters are paired with providers by parameter type. A setter's name does not tell which
        // field it writes, so check the assignment inside it before editing this list.
        injectMessageRouter(instance, attachmentPreparerProvider.get());
        injectSessionManager(instance, attachmentServiceProvider.get());
        injectChatInteractor(instance, clipboardMessageCopierProvider.get());
        injectGeolocationService(instance, groupEncryptServiceProvider.get());
        injectBroadcastRepository(instance, chatMessageServiceProvider.get());
        injectNavigator(instance, cursorHelperProvider.get());
        injectFileStorage(instance, shareMessageSenderProvider.get());
        injectMessageSender(instance, userNameResolverProvider.get());
        injectChatSettings(instance, contactManagerProvider.get());
        injectContext(instance, contextProvider.get());
        injectTrackingService(instance, userConfigurationManagerProvider.get());
        injectBroadcastingService(instance, geolocationBroadcasterProvider.get());
        injectChatRepository(instance, groupActionServiceProvider.get());
        injectContactRepository(instance, layerInteractorProvider.get());
        injectConfigurationService(instance, configurationServiceProvider.get());
        injectMessageRepository(instance, messageManagerProvider.get());
        injectUserRepository(instance, messageManager2Provider.get());
        injectFileService(instance, messageStatusSenderProvider.get());
        injectResourceProvider(instance, notifierProvider.get());
        injectMediaService(instance, mapObjectServiceProvider.get());
        injectPermissionChecker(instance, trackUseCaseProvider.get());
        injectPreferences(instance, sharedExoPlayerPoolProvider.get());
        injectAnalytics(instance, trackFileManagerProvider.get());
        injectAppConfiguration(instance, configurationFacadeProvider.get());
        injectUserSession(instance, currentUserHolderProvider.get());
    }

    /**
     * Static, so a caller holding a value obtained elsewhere can set this one field without an
     * injector instance.
     */
    public static void injectConfiguration(PersonalChatPresenter instance, AppConfiguration configuration) {
        instance.configuration = configuration;
    }

    /**
     * Writes attachmentPreparer whatever the method name suggests. Every setter below likewise
     * writes the field that matches its parameter's type.
     */
    public static void injectMessageRouter(PersonalChatPresenter instance, AttachmentPreparer attachmentPreparer) {
        instance.attachmentPreparer = attachmentPreparer;
    }

    public static void injectSessionManager(PersonalChatPresenter instance, ChatAttachmentService attachmentService) {
        instance.chatAttachmentService = attachmentService;
    }

    public static void injectChatInteractor(PersonalChatPresenter instance, ClipboardMessageCopier clipboardMessageCopier) {
        instance.clipboardMessageCopier = clipboardMessageCopier;
    }

    public static void injectGeolocationService(PersonalChatPresenter instance, ChatMessageGroupEncryptService groupEncryptService) {
        instance.chatMessageGroupEncryptService = groupEncryptService;
    }

    public static void injectBroadcastRepository(PersonalChatPresenter instance, ChatMessageService chatMessageService) {
        instance.chatMessageService = chatMessageService;
    }

    public static void injectNavigator(PersonalChatPresenter instance, CursorHelper cursorHelper) {
        instance.cursorHelper = cursorHelper;
    }

    public static void injectFileStorage(PersonalChatPresenter instance, ShareMessageSender shareMessageSender) {
        instance.shareMessageSender = shareMessageSender;
    }

    public static void injectMessageSender(PersonalChatPresenter instance, UserNameResolver userNameResolver) {
        instance.userNameResolver = userNameResolver;
    }

    public static void injectChatSettings(PersonalChatPresenter instance, ContactManager contactManager) {
        instance.contactManager = contactManager;
    }

    /**
     * The Context is stored as given. Which kind of Context arrives is decided by whatever binding
     * supplies contextProvider.
     */
    public static void injectContext(PersonalChatPresenter instance, Context context) {
        instance.context = context;
    }

    /**
     * Writes userConfigurationManager. injectAppConfiguration takes the same ConfigurationFacade
     * type but writes configurationFacade, so the two setters are not interchangeable.
     */
    public static void injectTrackingService(PersonalChatPresenter instance, ConfigurationFacade userConfigurationManager) {
        instance.userConfigurationManager = userConfigurationManager;
    }

    public static void injectBroadcastingService(PersonalChatPresenter instance, GeolocationBroadcaster geolocationBroadcaster) {
        instance.geolocationBroadcaster = geolocationBroadcaster;
    }

    public static void injectChatRepository(PersonalChatPresenter instance, GroupActionService groupActionService) {
        instance.groupActionService = groupActionService;
    }

    public static void injectContactRepository(PersonalChatPresenter instance, LayerInteractor layerInteractor) {
        instance.layerInteractor = layerInteractor;
    }

    public static void injectConfigurationService(PersonalChatPresenter instance, ConfigurationService configurationService) {
        instance.configurationService = configurationService;
    }

    public static void injectMessageRepository(PersonalChatPresenter instance, ChatMessageManager messageManager) {
        instance.chatMessageManager = messageManager;
    }

    /**
     * ChatMessageManager and ChatMessageManager2 are separate types with separate providers and
     * fields, and injectMembers sets both.
     */
    public static void injectUserRepository(PersonalChatPresenter instance, ChatMessageManager2 messageManager2) {
        instance.chatMessageManager2 = messageManager2;
    }

    public static void injectFileService(PersonalChatPresenter instance, MessageStatusSender messageStatusSender) {
        instance.messageStatusSender = messageStatusSender;
    }

    public static void injectResourceProvider(PersonalChatPresenter instance, AppNotifier notifier) {
        instance.appNotifier = notifier;
    }

    public static void injectMediaService(PersonalChatPresenter instance, MapObjectService mapObjectService) {
        instance.mapObjectService = mapObjectService;
    }

    public static void injectPermissionChecker(PersonalChatPresenter instance, TrackUseCase trackUseCase) {
        instance.trackUseCase = trackUseCase;
    }

    public static void injectPreferences(PersonalChatPresenter instance, SharedExoPlayerPool sharedExoPlayerPool) {
        instance.sharedExoPlayerPool = sharedExoPlayerPool;
    }

    public static void injectAnalytics(PersonalChatPresenter instance, TrackFileManager trackFileManager) {
        instance.trackFileManager = trackFileManager;
    }

    public static void injectAppConfiguration(PersonalChatPresenter instance, ConfigurationFacade configurationFacade) {
        instance.configurationFacade = configurationFacade;
    }

    /**
     * Last setter called by injectMembers, so currentUserHolder is the final field to be assigned
     * during injection.
     */
    public static void injectUserSession(PersonalChatPresenter instance, CurrentUserHolder currentUserHolder) {
        instance.currentUserHolder = currentUserHolder;
    }
}
