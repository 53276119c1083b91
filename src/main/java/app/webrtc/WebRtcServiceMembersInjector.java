/*
 * Fills the dependency fields of a WebRtcCallAndroidService in the Dagger members-injection style.
 * Eight providers are stored at construction. injectMembers pulls one value from each provider and
 * assigns it through a static helper. Several helper names do not match the field they set:
 * injectConfig sets chatMessageService, injectPreferences sets userNameResolver,
 * injectAudioManager sets apiRegistry, injectMediaManager sets managerService, injectCallManager
 * sets webRtcService, injectSignaling sets appNotifier and injectNotifier sets callStateManager.
 */
package app.webrtc;

import app.call.CallEventHandler;

import app.state.WebRtcCallStateManager;

import com.gardavio.artos.milchat.service.webrtc.WebRtcCallAndroidService;
import com.gardavio.artos.milchat.service.webrtc.WebRtcService;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.chat.resend.ChatMessageService;

import contacts.UserNameResolver;

import app.di.providers2.ApiRegistry;

import app.di.providers.ManagerService;

import app.notification2.AppNotifier;

public final class WebRtcServiceMembersInjector implements MembersInjector<WebRtcCallAndroidService> {
  private final Provider<CallEventHandler> callEventHandlerProvider;

  private final Provider<ChatMessageService> chatMessageServiceProvider;

  private final Provider<UserNameResolver> userNameResolverProvider;

  private final Provider<ApiRegistry> apiRegistryProvider;

  private final Provider<ManagerService> managerServiceProvider;

  private final Provider<WebRtcService> webRtcServiceProvider;

  private final Provider<AppNotifier> appNotifierProvider;

  private final Provider<WebRtcCallStateManager> callStateManagerProvider;

  public WebRtcServiceMembersInjector(Provider<CallEventHandler> callEventHandlerProvider,
      Provider<ChatMessageService> chatMessageServiceProvider,
      Provider<UserNameResolver> userNameResolverProvider,
      Provider<ApiRegistry> apiRegistryProvider,
      Provider<ManagerService> managerServiceProvider,
      Provider<WebRtcService> webRtcServiceProvider,
      Provider<AppNotifier> appNotifierProvider,
      Provider<WebRtcCallStateManager> callStateManagerProvider) {
    this.callEventHandlerProvider = callEventHandlerProvider;
    this.chatMessageServiceProvider = chatMessageServiceProvider;
    this.userNameResolverProvider = userNameResolverProvider;
    this.apiRegistryProvider = apiRegistryProvider;
    this.managerServiceProvider = managerServiceProvider;
    this.webRtcServiceProvider = webRtcServiceProvider;
    this.appNotifierProvider = appNotifierProvider;
    this.callStateManagerProvider = callStateManagerProvider;
  }

  @Override
  public void injectMembers(WebRtcCallAndroidService instance) {
    // Each provider is read once per call, in declaration order. A throwing get leaves the later
    // fields unassigned.
    injectCallEventHandler(instance, callEventHandlerProvider.get());
    injectConfig(instance, chatMessageServiceProvider.get());
    injectPreferences(instance, userNameResolverProvider.get());
    injectAudioManager(instance, apiRegistryProvider.get());
    injectMediaManager(instance, managerServiceProvider.get());
    // The service gets its WebRtcService from the provider. Fresh or shared depends on how that
    // provider is built; CallServiceFactory alone creates a new one per get.
    injectCallManager(instance, webRtcServiceProvider.get());
    injectSignaling(instance, appNotifierProvider.get());
    injectNotifier(instance, callStateManagerProvider.get());
  }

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
   * The field set is apiRegistry, whatever the helper's name suggests.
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

  public static void injectSignaling(WebRtcCallAndroidService instance, AppNotifier signaling) {
    instance.appNotifier = signaling;
  }

  /**
   * The final assignment sets the call-state manager, despite the helper name injectNotifier.
   */
  public static void injectNotifier(WebRtcCallAndroidService instance, WebRtcCallStateManager notifier) {
    instance.callStateManager = notifier;
  }
}
