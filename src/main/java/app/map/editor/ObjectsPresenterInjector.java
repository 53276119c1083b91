/*
 * Hands each of nine collaborators to an ObjectsPresenter by writing it straight into one of the
 * presenter's fields, one static method per field. None of the methods reads another field or
 * checks its argument, so they can run in any order, and a null argument is stored as is. The
 * field each value lands in is fixed by the method body and not by the method or parameter name.
 * Writing the fields directly means each one must be reachable from this package.
 */
package app.map.editor;

import app.chat.share.ShareMessageSender;

import app.layer.LayerMemberStore;

import app.layer.service.MapObjectService;

import android.content.Context;

import app.mapevent.MapEventDispatcher;

import app.cache3.PublicCacheState;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.map.objects.ObjectsPresenter;

import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import contacts.UserNameResolver;

import dagger.MembersInjector;

public final class ObjectsPresenterInjector implements MembersInjector<ObjectsPresenter> {
    public static void injectNavigator(ObjectsPresenter instance, ShareMessageSender navigator) {
        instance.navigator = navigator;
    }

    /**
     * The parameter is named as a repository but has type UserNameResolver, and it is stored in
     * userNameResolver.
     */
    public static void injectObjectsRepository(ObjectsPresenter instance, UserNameResolver objectsRepository) {
        instance.userNameResolver = objectsRepository;
    }

    public static void injectContext(ObjectsPresenter instance, Context context) {
        instance.context = context;
    }

    /**
     * The LayerMemberStore passed as "interactor" ends up in layerMemberStore.
     */
    public static void injectInteractor(ObjectsPresenter instance, LayerMemberStore interactor) {
        instance.layerMemberStore = interactor;
    }

    public static void injectTracker(ObjectsPresenter instance, MapEventDispatcher tracker) {
        instance.mapEventDispatcher = tracker;
    }

    public static void injectStore(ObjectsPresenter instance, PublicCacheState store) {
        instance.publicCacheState = store;
    }

    /**
     * The MapObjectService passed as "scheduler" is stored in mapObjectService.
     */
    public static void injectScheduler(ObjectsPresenter instance, MapObjectService scheduler) {
        instance.mapObjectService = scheduler;
    }

    public static void injectSettings(ObjectsPresenter instance, ConfigurationFacade settings) {
        instance.configurationFacade = settings;
    }

    public static void injectUserRepository(ObjectsPresenter instance, CurrentUserHolder userRepository) {
        instance.currentUserHolder = userRepository;
    }

    @Override
    public void injectMembers(ObjectsPresenter instance) {}
}
