package app.chat.broadcast;

import app.geolocation.di.BroadcastStateHolder;
import app.mapevent.MapEventDispatcher;
import app.service.PresenterService;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.UserRepository;
import com.gardavio.artos.milchat.flow.chats.broadcasting.ChatBroadcastingPresenter;

import dagger.MembersInjector;

/**
 * Members injector for the presenter. Each static method assigns one presenter field directly, so
 * those fields must not be private.
 */
public final class ChatBroadcastingPresenter_MembersInjector implements MembersInjector<ChatBroadcastingPresenter> {
    public static void injectPresenterService(ChatBroadcastingPresenter instance, PresenterService presenterService) {
        instance.presenterService = presenterService;
    }

    public static void injectContext(ChatBroadcastingPresenter instance, Context context) {
        instance.context = context;
    }

    /**
     * The parameter type is fully qualified, so it does not depend on an import.
     */
    public static void injectBroadcastingService(ChatBroadcastingPresenter instance, com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastingService broadcastingService) {
        instance.broadcastingService = broadcastingService;
    }

    public static void injectStateHolder(ChatBroadcastingPresenter instance, BroadcastStateHolder chatBroadcastStateHolder) {
        // The chatBroadcastStateHolder argument goes into the field named stateHolder.
        instance.stateHolder = chatBroadcastStateHolder;
    }

    public static void injectRouter(ChatBroadcastingPresenter instance, MapEventDispatcher router) {
        // The MapEventDispatcher is stored in the field named router.
        instance.router = router;
    }

    public static void injectUserRepository(ChatBroadcastingPresenter instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }
}
