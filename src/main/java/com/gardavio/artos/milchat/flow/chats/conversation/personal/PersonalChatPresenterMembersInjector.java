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

/**
 * Dagger members injector for PersonalChatPresenter. Each static method assigns one presenter
 * field directly, so those fields must stay non-private and visible from this package. Most method
 * names match neither the field nor the type they set. Pick a method by its parameter type, not
 * its name. Arguments are stored exactly as passed, with no null check.
 */
public final class PersonalChatPresenterMembersInjector implements MembersInjector<PersonalChatPresenter> {
    public static void injectConfiguration(PersonalChatPresenter instance, AppConfiguration configuration) {
        instance.configuration = configuration;
    }

    /**
     * Sets attachmentPreparer.
     */
    public static void injectMessageRouter(PersonalChatPresenter instance, AttachmentPreparer attachmentPreparer) {
        instance.attachmentPreparer = attachmentPreparer;
    }

    /**
     * Sets chatAttachmentService.
     */
    public static void injectSessionManager(PersonalChatPresenter instance, ChatAttachmentService attachmentService) {
        instance.chatAttachmentService = attachmentService;
    }

    /**
     * Sets clipboardMessageCopier.
     */
    public static void injectChatInteractor(PersonalChatPresenter instance, ClipboardMessageCopier clipboardMessageCopier) {
        instance.clipboardMessageCopier = clipboardMessageCopier;
    }

    /**
     * Sets chatMessageGroupEncryptService.
     */
    public static void injectGeolocationService(PersonalChatPresenter instance, ChatMessageGroupEncryptService groupEncryptService) {
        instance.chatMessageGroupEncryptService = groupEncryptService;
    }

    public static void injectBroadcastRepository(PersonalChatPresenter instance, ChatMessageService chatMessageService) {
        instance.chatMessageService = chatMessageService;
    }

    /**
     * Sets cursorHelper.
     */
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

    public static void injectContext(PersonalChatPresenter instance, Context context) {
        instance.context = context;
    }

    /**
     * Sets userConfigurationManager.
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

    /**
     * Sets layerInteractor.
     */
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
     * Sets chatMessageManager2. injectMessageRepository above sets chatMessageManager. Both are
     * separate fields of separate types.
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

    /**
     * Sets sharedExoPlayerPool.
     */
    public static void injectPreferences(PersonalChatPresenter instance, SharedExoPlayerPool sharedExoPlayerPool) {
        instance.sharedExoPlayerPool = sharedExoPlayerPool;
    }

    public static void injectAnalytics(PersonalChatPresenter instance, TrackFileManager trackFileManager) {
        instance.trackFileManager = trackFileManager;
    }

    public static void injectAppConfiguration(PersonalChatPresenter instance, ConfigurationFacade configurationFacade) {
        instance.configurationFacade = configurationFacade;
    }

    public static void injectUserSession(PersonalChatPresenter instance, CurrentUserHolder currentUserHolder) {
        instance.currentUserHolder = currentUserHolder;
    }
}
