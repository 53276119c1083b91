package app.webrtc;

import app.call.CallEventHandler;

import app.state.WebRtcCallStateManager;

import com.gardavio.artos.milchat.service.webrtc.WebRtcCallAndroidService;
import com.gardavio.artos.milchat.service.webrtc.WebRtcService;

import dagger.MembersInjector;

import app.chat.resend.ChatMessageService;

import contacts.UserNameResolver;

import app.di.providers2.ApiRegistry;

import app.di.providers.ManagerService;

import app.notification2.AppNotifier;

/**
 * Static setters, each writing one public field of WebRtcCallAndroidService. Parameter names do
 * not describe the types they receive, so go by the field assigned.
 */
public final class WebRtcServiceMembersInjector implements MembersInjector<WebRtcCallAndroidService> {
  public static void injectCallEventHandler(WebRtcCallAndroidService instance, CallEventHandler callEventHandler) {
    instance.callEventHandler = callEventHandler;
  }

  public static void injectConfig(WebRtcCallAndroidService instance, ChatMessageService config) {
    instance.chatMessageService = config;
  }

  public static void injectPreferences(WebRtcCallAndroidService instance, UserNameResolver preferences) {
    instance.userNameResolver = preferences;
  }

  /**
   * An ApiRegistry arrives as audioManager and is stored in apiRegistry.
   */
  public static void injectAudioManager(WebRtcCallAndroidService instance, ApiRegistry audioManager) {
    instance.apiRegistry = audioManager;
  }

  public static void injectMediaManager(WebRtcCallAndroidService instance,
      ManagerService mediaManager) {
    instance.managerService = mediaManager;
  }

  public static void injectCallManager(WebRtcCallAndroidService instance, WebRtcService callManager) {
    instance.webRtcService = callManager;
  }

  /**
   * An AppNotifier arrives as signaling and is stored in appNotifier.
   */
  public static void injectSignaling(WebRtcCallAndroidService instance, AppNotifier signaling) {
    instance.appNotifier = signaling;
  }

  /**
   * A WebRtcCallStateManager arrives as notifier and is stored in callStateManager.
   */
  public static void injectNotifier(WebRtcCallAndroidService instance, WebRtcCallStateManager notifier) {
    instance.callStateManager = notifier;
  }
}
