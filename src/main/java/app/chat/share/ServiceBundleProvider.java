/*
 * Builds a ShareMessageSender out of seven injected providers, in the style of a Dagger factory.
 * The constructor only stores the providers, and nothing is resolved at that point. Each call to
 * get() hands them to the static provideServiceBundle, which resolves every provider and passes
 * the results to the ShareMessageSender constructor. No instance is cached, so every get()
 * produces a new sender.
 */
package app.chat.share;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;

import javax.inject.Provider;

import app.chat.resend.ChatMessageService;
import app.factory2.ChatMessageGroupService;
import chat.attachment.AttachmentFileManager;
import com.gardavio.artos.milchat.service.geolocation.broadcasting.GeolocationBroadcaster;
import com.gardavio.artos.milchat.service.track.TrackFileManager;

public final class ServiceBundleProvider implements Provider {

    /**
     * Each field is bound to its constructor argument by position, not by its name: storeProvider
     * supplies the ChatMessageService and preferencesProvider supplies the
     * ChatMessageGroupService.
     */
    private final Provider<ChatMessageService> storeProvider;
    private final Provider<ChatMessageGroupService> preferencesProvider;
    private final Provider<TrackFileManager> trackingServiceProvider;
    private final Provider<GeolocationBroadcaster> geolocationServiceProvider;
    private final Provider<AttachmentFileManager> settingsProvider;
    private final Provider<CurrentUserHolder> userRepositoryProvider;
    private final Provider<Context> contextProvider;

    public ServiceBundleProvider(Provider<Context> contextProvider, Provider<ChatMessageService> store, Provider<ChatMessageGroupService> preferences,
                                 Provider<TrackFileManager> trackingService, Provider<GeolocationBroadcaster> geolocationService,
                                 Provider<AttachmentFileManager> settings, Provider<CurrentUserHolder> userRepository) {
        this.contextProvider = contextProvider;
        this.storeProvider = store;
        this.preferencesProvider = preferences;
        this.trackingServiceProvider = trackingService;
        this.geolocationServiceProvider = geolocationService;
        this.settingsProvider = settings;
        this.userRepositoryProvider = userRepository;
    }

    /**
     * Static factory with the same argument order as the constructor, so callers can build the
     * provider without calling new directly.
     */
    public static ServiceBundleProvider create(Provider<Context> contextProvider, Provider<ChatMessageService> store, Provider<ChatMessageGroupService> preferences,
                                               Provider<TrackFileManager> trackingService, Provider<GeolocationBroadcaster> geolocationService,
                                               Provider<AttachmentFileManager> settings, Provider<CurrentUserHolder> userRepository) {
        return new ServiceBundleProvider(contextProvider, store, preferences, trackingService, geolocationService, settings, userRepository);
    }

    /**
     * Resolves each provider exactly once per call, left to right in argument order, and passes
     * the values positionally to ShareMessageSender. If any provider's get() throws, no sender is
     * built and the exception propagates.
     */
    public static ShareMessageSender provideServiceBundle(Provider<Context> contextProvider, Provider<ChatMessageService> store, Provider<ChatMessageGroupService> preferences,
                                                          Provider<TrackFileManager> trackingService, Provider<GeolocationBroadcaster> geolocationService,
                                                          Provider<AttachmentFileManager> settings, Provider<CurrentUserHolder> userRepository) {
        return new ShareMessageSender(contextProvider.get(), store.get(), preferences.get(), trackingService.get(), geolocationService.get(), settings.get(), userRepository.get());
    }

    @Override
    public ShareMessageSender get() {
        // Delegates to the static method with the stored providers, so both routes build the
        // sender in exactly the same way.
        return provideServiceBundle(contextProvider, storeProvider, preferencesProvider, trackingServiceProvider, geolocationServiceProvider, settingsProvider, userRepositoryProvider);
    }
}
