/*
 * Builds ChatMessageGroupService objects for Dagger. The factory holds eighteen providers, and
 * each get() call passes them to newInstance. newInstance resolves every provider and calls the
 * service constructor with the results. create is the static entry point that wraps the providers
 * in a new factory, and code that already holds the providers can call newInstance directly. No
 * instance is cached here, so every get() produces a new service and asks each provider again.
 */
package app.factory2;

import android.content.Context;

import app.chat.message.ChatMessageManager2;
import app.chat.message.GroupEventNotifier;
import app.chat.message.MessageStatusSender;
import app.chat.message.ResendTracker;
import app.crypto.OutgoingMessageBuilder;
import app.crypto.PreKeyFetcher;
import app.crypto.PreKeyManager;
import app.di.factory2.TypingRepository;
import app.di.providers2.ApiRegistry;
import app.di.providers2.ConnectionLifecycle;
import app.notification2.AppNotifier;

import chat.attachment.ChatAttachmentService;

import com.gardavio.artos.milchat.data.repository.user.UserRepository;
import com.gardavio.artos.milchat.service.geolocation.broadcasting.GeolocationBroadcaster;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * The field names say little about what each provider supplies: objectsRepositoryProvider yields
 * an AppNotifier, clockProvider a GroupMessageRecoverer, cacheProvider a GroupEventNotifier and
 * errorProvider a ConnectionLifecycle. The generic type is the reliable guide.
 */
public final class ChatMessageGroupServiceFactory implements Provider<ChatMessageGroupService> {
  private final Provider<AppNotifier> objectsRepositoryProvider;
  private final Provider<Context> contextProvider;
  private final Provider<ApiRegistry> settingsProvider;
  private final Provider<TypingRepository> userProvider;
  private final Provider<ChatMessageManager2> geoProvider;
  private final Provider<ChatAttachmentService> mapProvider;
  private final Provider<OutgoingMessageBuilder> layerProvider;
  private final Provider<PreKeyManager> schedulerProvider;
  private final Provider<MessageStatusSender> messageProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  /**
   * The two Scheduler providers share a type, so only argument position tells them apart. The
   * eleventh constructor argument becomes the I/O scheduler and the twelfth becomes the main
   * scheduler.
   */
  private final Provider<Scheduler> ioSchedulerProvider;
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<GroupMessageRecoverer> clockProvider;
  private final Provider<ResendTracker> sessionProvider;
  private final Provider<PreKeyFetcher> storeProvider;
  private final Provider<GroupEventNotifier> cacheProvider;
  private final Provider<ConnectionLifecycle> errorProvider;
  private final Provider<GeolocationBroadcaster> broadcasterProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is created until get()
   * runs.
   */
  public ChatMessageGroupServiceFactory(
      Provider<AppNotifier> objectsRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<ApiRegistry> settingsProvider,
      Provider<TypingRepository> userProvider,
      Provider<ChatMessageManager2> geoProvider,
      Provider<ChatAttachmentService> mapProvider,
      Provider<OutgoingMessageBuilder> layerProvider,
      Provider<PreKeyManager> schedulerProvider,
      Provider<MessageStatusSender> messageProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider1,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<GroupMessageRecoverer> clockProvider,
      Provider<ResendTracker> sessionProvider,
      Provider<PreKeyFetcher> storeProvider,
      Provider<GroupEventNotifier> cacheProvider,
      Provider<ConnectionLifecycle> errorProvider,
      Provider<GeolocationBroadcaster> broadcasterProvider) {
    this.objectsRepositoryProvider = objectsRepositoryProvider;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.userProvider = userProvider;
    this.geoProvider = geoProvider;
    this.mapProvider = mapProvider;
    this.layerProvider = layerProvider;
    this.schedulerProvider = schedulerProvider;
    this.messageProvider = messageProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider1;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.clockProvider = clockProvider;
    this.sessionProvider = sessionProvider;
    this.storeProvider = storeProvider;
    this.cacheProvider = cacheProvider;
    this.errorProvider = errorProvider;
    this.broadcasterProvider = broadcasterProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor and likewise resolves nothing,
   * so building the factory costs nothing until a service is requested.
   */
  public static ChatMessageGroupServiceFactory create(
      Provider<AppNotifier> objectsRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<ApiRegistry> settingsProvider,
      Provider<TypingRepository> userProvider,
      Provider<ChatMessageManager2> geoProvider,
      Provider<ChatAttachmentService> mapProvider,
      Provider<OutgoingMessageBuilder> layerProvider,
      Provider<PreKeyManager> schedulerProvider,
      Provider<MessageStatusSender> messageProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<GroupMessageRecoverer> clockProvider,
      Provider<ResendTracker> sessionProvider,
      Provider<PreKeyFetcher> storeProvider,
      Provider<GroupEventNotifier> cacheProvider,
      Provider<ConnectionLifecycle> errorProvider,
      Provider<GeolocationBroadcaster> broadcasterProvider) {
    return new ChatMessageGroupServiceFactory(objectsRepositoryProvider, contextProvider, settingsProvider, userProvider, geoProvider, mapProvider, layerProvider, schedulerProvider, messageProvider, userRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider, clockProvider, sessionProvider, storeProvider, cacheProvider, errorProvider, broadcasterProvider);
  }

  /**
   * Resolves the providers at call time and forwards the results by position to the
   * ChatMessageGroupService constructor, so the argument order here must follow that constructor's
   * parameter list. Two parameters of the same type, such as the two schedulers, would still
   * compile if swapped, but they would silently trade roles.
   */
  public static ChatMessageGroupService newInstance(
      Provider<AppNotifier> objectsRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<ApiRegistry> settingsProvider,
      Provider<TypingRepository> userProvider,
      Provider<ChatMessageManager2> geoProvider,
      Provider<ChatAttachmentService> mapProvider,
      Provider<OutgoingMessageBuilder> layerProvider,
      Provider<PreKeyManager> schedulerProvider,
      Provider<MessageStatusSender> messageProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<GroupMessageRecoverer> clockProvider,
      Provider<ResendTracker> sessionProvider,
      Provider<PreKeyFetcher> storeProvider,
      Provider<GroupEventNotifier> cacheProvider,
      Provider<ConnectionLifecycle> errorProvider,
      Provider<GeolocationBroadcaster> broadcasterProvider) {
    return new ChatMessageGroupService(objectsRepositoryProvider.get(), contextProvider.get(), settingsProvider.get(), userProvider.get(), geoProvider.get(), mapProvider.get(), layerProvider.get(), schedulerProvider.get(), messageProvider.get(), userRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get(), clockProvider.get(), sessionProvider.get(), storeProvider.get(), cacheProvider.get(), errorProvider.get(), broadcasterProvider.get(), layerProvider.get());
  }

  @Override
  public ChatMessageGroupService get() {
    return newInstance(objectsRepositoryProvider, contextProvider, settingsProvider, userProvider, geoProvider, mapProvider, layerProvider, schedulerProvider, messageProvider, userRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider, clockProvider, sessionProvider, storeProvider, cacheProvider, errorProvider, broadcasterProvider);
  }
}
