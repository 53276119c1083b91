/*
 * Fills eight fields of ObjectPreviewPresenter for Dagger, with one static setter each.
 * injectMembers throws on every call, so a field stays unset until its setter runs. The setters
 * write fields directly with no check, and they can run in any order.
 */
package app.objectmap;

import contacts.ContactManager;
import contacts.UserNameResolver;

import app.layer.LayerMemberStore;
import app.layer.LayerRepository;

import app.layer.service.MapObjectService;

import app.coordinate.CoordinateFormatter;

import com.gardavio.artos.milchat.data.repository.user.UserRepository;
import com.gardavio.artos.milchat.flow.map.objects.preview.ObjectPreviewPresenter;

import dagger.MembersInjector;

import cydazo.storage.CydaZoTargetDao;

public final class ObjectPreviewPresenterInjector implements MembersInjector<ObjectPreviewPresenter> {
    @Override
    public void injectMembers(ObjectPreviewPresenter instance) {
        // Members are injected through the static methods below.
        throw new UnsupportedOperationException();
    }

    /**
     * Setter names here do not follow the fields they write, so go by the parameter type; this one
     * stores the UserNameResolver.
     */
    public static void injectObjectInteractor(ObjectPreviewPresenter instance, UserNameResolver userNameResolver) {
        instance.userNameResolver = userNameResolver;
    }

    public static void injectObjectStorage(ObjectPreviewPresenter instance, ContactManager contactManager) {
        instance.contactManager = contactManager;
    }

    /**
     * Writes coordinateFormatter; a null argument leaves that field null.
     */
    public static void injectDispatcher(ObjectPreviewPresenter instance, CoordinateFormatter formatter) {
        instance.coordinateFormatter = formatter;
    }

    public static void injectNavigator(ObjectPreviewPresenter instance, LayerMemberStore layerMemberStore) {
        instance.layerMemberStore = layerMemberStore;
    }

    public static void injectRouter(ObjectPreviewPresenter instance, LayerRepository layerRepository) {
        instance.layerRepository = layerRepository;
    }

    public static void injectResourceManager(ObjectPreviewPresenter instance, CydaZoTargetDao targetDao) {
        instance.cydaZoTargetDao = targetDao;
    }

    public static void injectPreferences(ObjectPreviewPresenter instance, MapObjectService objectService) {
        instance.mapObjectService = objectService;
    }

    public static void injectUserRepository(ObjectPreviewPresenter instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }
}
