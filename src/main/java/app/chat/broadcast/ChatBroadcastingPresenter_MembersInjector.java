/*
 * Dagger members injector that fills six fields of a ChatBroadcastingPresenter from providers
 * given at construction. injectMembers asks each provider for one value and passes it to a
 * matching static setter, which writes the presenter field directly. Because the presenter sits in
 * another package, those fields must be public for these assignments to compile.
 */
package app.chat.broadcast;

import app.geolocation.di.BroadcastStateHolder;
import app.mapevent.MapEventDispatcher;
import app.service.PresenterService;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.UserRepository;
import com.gardavio.artos.milchat.flow.chats.broadcasting.ChatBroadcastingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatBroadcastingPresenter_MembersInjector implements MembersInjector<ChatBroadcastingPresenter> {
    /**
     * Provider.get is called again on every injectMembers call, so whether two presenters share
     * one instance is decided by each provider's binding, not here.
     */
    private final Provider<PresenterService> presenterServiceProvider;
    private final Provider<Context> contextProvider;
    private final Provider<com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastingService> broadcastingServiceProvider;
    private final Provider<BroadcastStateHolder> stateHolderProvider;
    private final Provider<MapEventDispatcher> routerProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    /**
     * Only stores the providers; nothing is resolved until injectMembers, so a null provider
     * surfaces only then as a NullPointerException.
     */
    public ChatBroadcastingPresenter_MembersInjector(Provider<PresenterService> presenterServiceProvider,
            Provider<Context> contextProvider,
            Provider<com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastingService> broadcastingServiceProvider,
            Provider<BroadcastStateHolder> stateHolderProvider,
            Provider<MapEventDispatcher> routerProvider,
            Provider<UserRepository> userRepositoryProvider) {
        this.presenterServiceProvider = presenterServiceProvider;
        this.contextProvider = contextProvider;
        this.broadcastingServiceProvider = broadcastingServiceProvider;
        this.stateHolderProvider = stateHolderProvider;
        this.routerProvider = routerProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    /**
     * Fields are set one at a time in this order; if a provider throws, the fields before it are
     * already written and the rest keep their prior values.
     */
    @Override
    public void injectMembers(ChatBroadcastingPresenter instance) {
        injectPresenterService(instance, presenterServiceProvider.get());
        injectContext(instance, contextProvider.get());
        injectBroadcastingService(instance, broadcastingServiceProvider.get());
        injectStateHolder(instance, stateHolderProvider.get());
        injectRouter(instance, routerProvider.get());
        injectUserRepository(instance, userRepositoryProvider.get());
    }

    /**
     * Static setters do a plain field write with no null check, so they can also set a single
     * field without building the injector.
     */
    public static void injectPresenterService(ChatBroadcastingPresenter instance, PresenterService presenterService) {
        instance.presenterService = presenterService;
    }

    public static void injectContext(ChatBroadcastingPresenter instance, Context context) {
        instance.context = context;
    }

    public static void injectBroadcastingService(ChatBroadcastingPresenter instance, com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastingService broadcastingService) {
        instance.broadcastingService = broadcastingService;
    }

    /**
     * The parameter name differs, but the value lands in the stateHolder field.
     */
    public static void injectStateHolder(ChatBroadcastingPresenter instance, BroadcastStateHolder chatBroadcastStateHolder) {
        instance.stateHolder = chatBroadcastStateHolder;
    }

    public static void injectRouter(ChatBroadcastingPresenter instance, MapEventDispatcher router) {
        instance.router = router;
    }

    public static void injectUserRepository(ChatBroadcastingPresenter instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }
}
