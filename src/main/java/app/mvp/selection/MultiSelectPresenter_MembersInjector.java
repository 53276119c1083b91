/*
 * Fills six fields of a MultiSelectObjectsPresenter from six providers. injectMembers calls get on
 * each provider once per injection, in a fixed order, and passes each result to a static setter.
 * The setters can also be called on their own to set a single field. Several setter names and
 * parameter names differ from the field they write.
 */
package app.mvp.selection;

import app.chat.share.ShareMessageSender;

import app.layer.LayerMemberStore;

import app.layer.service.MapObjectService;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.UserRepository;
import com.gardavio.artos.milchat.flow.map.objects.multiselect.MultiSelectObjectsPresenter;

import contacts.UserNameResolver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiSelectPresenter_MembersInjector implements MembersInjector<MultiSelectObjectsPresenter> {

    /**
     * Providers are stored instead of values, so each injectMembers call obtains its dependencies
     * at injection time.
     */
    private final Provider<Context> contextProvider;
    private final Provider<MapObjectService> mapObjectServiceProvider;
    private final Provider<UserNameResolver> userNameResolverProvider;
    private final Provider<ShareMessageSender> shareMessageSenderProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<LayerMemberStore> layerMemberStoreProvider;

    public MultiSelectPresenter_MembersInjector(Provider<Context> contextProvider,
            Provider<MapObjectService> mapObjectServiceProvider,
            Provider<UserNameResolver> userNameResolverProvider,
            Provider<ShareMessageSender> shareMessageSenderProvider,
            Provider<UserRepository> userRepositoryProvider,
            Provider<LayerMemberStore> layerMemberStoreProvider) {
        this.contextProvider = contextProvider;
        this.mapObjectServiceProvider = mapObjectServiceProvider;
        this.userNameResolverProvider = userNameResolverProvider;
        this.shareMessageSenderProvider = shareMessageSenderProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.layerMemberStoreProvider = layerMemberStoreProvider;
    }

    @Override
    public void injectMembers(MultiSelectObjectsPresenter instance) {
        // Fields are set in this order: context, map object service, name resolver, share sender,
        // user repository, layer member store. If a get throws, the earlier fields stay assigned
        // and the later ones keep their previous values.
        injectContext(instance, contextProvider.get());
        // injectPresenterScheduler writes the MapObjectService into the mapObjectService field.
        injectPresenterScheduler(instance, mapObjectServiceProvider.get());
        // injectContactStore assigns the userNameResolver field.
        injectContactStore(instance, userNameResolverProvider.get());
        // injectChatNavigator assigns the shareMessageSender field.
        injectChatNavigator(instance, shareMessageSenderProvider.get());
        injectUserRepository(instance, userRepositoryProvider.get());
        // injectNotificationSettings assigns the layerMemberStore field.
        injectNotificationSettings(instance, layerMemberStoreProvider.get());
    }

    /**
     * Each setter assigns its argument as given, with no null check, so passing null clears the
     * field.
     */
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
