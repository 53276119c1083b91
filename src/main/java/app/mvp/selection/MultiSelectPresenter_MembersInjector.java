package app.mvp.selection;

import app.chat.share.ShareMessageSender;

import app.layer.LayerMemberStore;

import app.layer.service.MapObjectService;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.UserRepository;
import com.gardavio.artos.milchat.flow.map.objects.multiselect.MultiSelectObjectsPresenter;

import contacts.UserNameResolver;

import dagger.MembersInjector;

/**
 * Dagger field injector for MultiSelectObjectsPresenter. Each static method writes one field
 * directly, so those fields must not be private. Parameter names differ from the fields they fill,
 * such as presenterScheduler going into mapObjectService. The field being assigned is what counts.
 */
public final class MultiSelectPresenter_MembersInjector implements MembersInjector<MultiSelectObjectsPresenter> {

    public static void injectContext(MultiSelectObjectsPresenter instance, Context context) {
        instance.context = context;
    }

    public static void injectPresenterScheduler(MultiSelectObjectsPresenter instance, MapObjectService presenterScheduler) {
        instance.mapObjectService = presenterScheduler;
    }

    public static void injectContactStore(MultiSelectObjectsPresenter instance, UserNameResolver contactStore) {
        instance.userNameResolver = contactStore;
    }

    public static void injectChatNavigator(MultiSelectObjectsPresenter instance, ShareMessageSender chatNavigator) {
        instance.shareMessageSender = chatNavigator;
    }

    public static void injectUserRepository(MultiSelectObjectsPresenter instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }

    public static void injectNotificationSettings(MultiSelectObjectsPresenter instance, LayerMemberStore notificationSettings) {
        instance.layerMemberStore = notificationSettings;
    }

}
