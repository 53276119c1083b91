/*
 * Dagger members injector that fills ten fields of a LayersPresenter. create and the constructor
 * only store one Provider per dependency. injectMembers then calls get() on each in declaration
 * order and passes the value to a matching static setter, which assigns the presenter field
 * directly. LayersPresenter sits in another package, so the fields written here must be public. No
 * provider or value is checked for null.
 */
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

import javax.inject.Provider;

import cydazo.storage.ObjectFilterStore;

public final class LayersPresenter_MembersInjector implements MembersInjector<LayersPresenter> {
    /**
     * Provider field names do not follow the types they supply; the static setters below define
     * which presenter field each value lands in.
     */
    private final Provider<AppConfiguration> configurationProvider;

    private final Provider<Context> contextProvider;

    private final Provider<LayerInteractor> eventBusProvider;

    private final Provider<AttachmentFileManager> layerSourceProvider;

    private final Provider<ShareMessageSender> layerSettingsProvider;

    private final Provider<CurrentUserHolder> userRepositoryProvider;

    private final Provider<LayerImporter> layerStoreProvider;

    private final Provider<LayerFileExporter> mapApiProvider;

    private final Provider<LayerRepository> preferencesProvider;

    private final Provider<ObjectFilterStore> navigatorProvider;

    public LayersPresenter_MembersInjector(Provider<AppConfiguration> configurationProvider,
            Provider<Context> contextProvider, Provider<LayerInteractor> eventBusProvider,
            Provider<AttachmentFileManager> layerSourceProvider,
            Provider<ShareMessageSender> layerSettingsProvider,
            Provider<CurrentUserHolder> userRepositoryProvider, Provider<LayerImporter> layerStoreProvider,
            Provider<LayerFileExporter> mapApiProvider, Provider<LayerRepository> preferencesProvider,
            Provider<ObjectFilterStore> navigatorProvider) {
        this.configurationProvider = configurationProvider;
        this.contextProvider = contextProvider;
        this.eventBusProvider = eventBusProvider;
        this.layerSourceProvider = layerSourceProvider;
        this.layerSettingsProvider = layerSettingsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.layerStoreProvider = layerStoreProvider;
        this.mapApiProvider = mapApiProvider;
        this.preferencesProvider = preferencesProvider;
        this.navigatorProvider = navigatorProvider;
    }

    /**
     * Only forwards to the constructor. A null provider is accepted here and surfaces as a
     * NullPointerException the first time injectMembers calls its get().
     */
    public static MembersInjector<LayersPresenter> create(Provider<AppConfiguration> configurationProvider,
            Provider<Context> contextProvider, Provider<LayerInteractor> eventBusProvider,
            Provider<AttachmentFileManager> layerSourceProvider,
            Provider<ShareMessageSender> layerSettingsProvider,
            Provider<CurrentUserHolder> userRepositoryProvider, Provider<LayerImporter> layerStoreProvider,
            Provider<LayerFileExporter> mapApiProvider, Provider<LayerRepository> preferencesProvider,
            Provider<ObjectFilterStore> navigatorProvider) {
        return new LayersPresenter_MembersInjector(configurationProvider, contextProvider, eventBusProvider,
                layerSourceProvider, layerSettingsProvider, userRepositoryProvider, layerStoreProvider,
                mapApiProvider, preferencesProvider, navigatorProvider);
    }

    @Override
    public void injectMembers(LayersPresenter instance) {
        // Each injection asks every provider again. If one get() throws, fields set before it keep
        // their new values and later ones keep whatever they held, so the presenter can end up
        // partly injected.
        injectConfiguration(instance, configurationProvider.get());
        injectContext(instance, contextProvider.get());
        injectEventBus(instance, eventBusProvider.get());
        injectLayerSource(instance, layerSourceProvider.get());
        injectLayerSettings(instance, layerSettingsProvider.get());
        injectUserRepository(instance, userRepositoryProvider.get());
        injectLayerStore(instance, layerStoreProvider.get());
        injectMapApi(instance, mapApiProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        injectNavigator(instance, navigatorProvider.get());
    }

    /**
     * Each static setter writes one field and can be called alone without any provider.
     */
    public static void injectConfiguration(LayersPresenter instance, AppConfiguration configuration) {
        instance.appConfiguration = configuration;
    }

    public static void injectContext(LayersPresenter instance, Context context) {
        instance.context = context;
    }

    /**
     * eventBus carries the LayerInteractor kept in layerInteractor.
     */
    public static void injectEventBus(LayersPresenter instance, LayerInteractor eventBus) {
        instance.layerInteractor = eventBus;
    }

    /**
     * layerSource is the AttachmentFileManager stored as attachmentFileManager.
     */
    public static void injectLayerSource(LayersPresenter instance, AttachmentFileManager layerSource) {
        instance.attachmentFileManager = layerSource;
    }

    /**
     * layerSettings is the ShareMessageSender stored in shareMessageSender.
     */
    public static void injectLayerSettings(LayersPresenter instance, ShareMessageSender layerSettings) {
        instance.shareMessageSender = layerSettings;
    }

    public static void injectUserRepository(LayersPresenter instance, CurrentUserHolder userRepository) {
        instance.currentUserHolder = userRepository;
    }

    /**
     * layerStore is the LayerImporter stored in layerImporter.
     */
    public static void injectLayerStore(LayersPresenter instance, LayerImporter layerStore) {instance.layerImporter = layerStore;
    }

    public static void injectMapApi(LayersPresenter instance, LayerFileExporter mapApi) {
        // mapApi is the LayerFileExporter kept in layerFileExporter.
        instance.layerFileExporter = mapApi;
    }

    public static void injectPreferences(LayersPresenter instance, LayerRepository preferences) {
        // preferences is the LayerRepository kept in layerRepository.
        instance.layerRepository = preferences;
    }

    public static void injectNavigator(LayersPresenter instance, ObjectFilterStore navigator) {
        // navigator is the ObjectFilterStore kept in objectFilterStore.
        instance.objectFilterStore = navigator;
    }
}
