package app.presenter.inject;

import app.chat.share.ShareMessageSender;

import app.layer.LayerRepository;
import app.layer.service.LayerInteractor;

import app.map.io.LayerFileExporter;
import app.map.io.LayerImporter;

import android.content.Context;

import chat.attachment.AttachmentFileManager;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.map.layers.LayersPresenter;
import com.gardavio.artos.milchat.service.configuration.AppConfiguration;

import dagger.MembersInjector;

import cydazo.storage.ObjectFilterStore;

/**
 * Static setters that assign LayersPresenter fields directly. Because the presenter lives in
 * another package, those fields must stay public, and renaming or retyping one breaks this class.
 */
public final class LayersPresenter_MembersInjector implements MembersInjector<LayersPresenter> {

    /**
     * No setter checks its argument, so a null is stored as given and fails only when the
     * presenter uses that field. Each setter touches one field, so their order does not matter.
     */
    public static void injectConfiguration(LayersPresenter instance, AppConfiguration configuration) {
        instance.appConfiguration = configuration;
    }

    public static void injectContext(LayersPresenter instance, Context context) {
        instance.context = context;
    }

    public static void injectEventBus(LayersPresenter instance, LayerInteractor eventBus) {
        instance.layerInteractor = eventBus;
    }

    public static void injectLayerSource(LayersPresenter instance, AttachmentFileManager layerSource) {
        instance.attachmentFileManager = layerSource;
    }

    public static void injectLayerSettings(LayersPresenter instance, ShareMessageSender layerSettings) {
        instance.shareMessageSender = layerSettings;
    }

    public static void injectUserRepository(LayersPresenter instance, CurrentUserHolder userRepository) {
        instance.currentUserHolder = userRepository;
    }

    public static void injectLayerStore(LayersPresenter instance, LayerImporter layerStore) {instance.layerImporter = layerStore;
    }

    public static void injectMapApi(LayersPresenter instance, LayerFileExporter mapApi) {
        instance.layerFileExporter = mapApi;
    }

    public static void injectPreferences(LayersPresenter instance, LayerRepository preferences) {
        instance.layerRepository = preferences;
    }

    public static void injectNavigator(LayersPresenter instance, ObjectFilterStore navigator) {
        instance.objectFilterStore = navigator;
    }
}
