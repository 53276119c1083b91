/*
 * Fills the dependency fields of an already constructed TracksPresenter. injectMembers() resolves
 * each of the ten providers once, in a fixed order, and passes each value to a static setter that
 * writes one presenter field directly. The static setters can also be called on their own to set a
 * single field. Because TracksPresenter sits in another package, every field written here must be
 * public, so renaming or hiding one breaks this class at compile time.
 */
package app.tracks2;

import android.content.Context;

import app.chat.share.ShareMessageSender;
import app.map.io.RouteImporter;
import chat.attachment.AttachmentFileManager;
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.map.tracks.TracksPresenter;
import com.gardavio.artos.milchat.service.configuration.AppConfiguration;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;
import com.gardavio.artos.milchat.service.track.TrackFileManager;
import contacts.UserNameResolver;
import dagger.MembersInjector;
import domain.tracks.TrackUseCase;
import javax.inject.Provider;

public final class TracksPresenterInjector implements MembersInjector<TracksPresenter> {
    /**
     * Providers are held unresolved, and a fresh get() happens on every injectMembers() call.
     * Whether two presenters share a dependency therefore depends on how each provider is scoped.
     */
    private final Provider<AppConfiguration> configProvider;
    private final Provider<ShareMessageSender> syncServiceProvider;
    private final Provider<UserNameResolver> routerProvider;
    private final Provider<Context> contextProvider;
    private final Provider<AttachmentFileManager> exportManagerProvider;
    private final Provider<RouteImporter> fileDialogHelperProvider;
    private final Provider<TrackUseCase> mapSettingsProvider;
    private final Provider<TrackFileManager> trackServiceProvider;
    private final Provider<ConfigurationFacade> preferenceStoreProvider;
    private final Provider<CurrentUserHolder> userRepositoryProvider;

    public TracksPresenterInjector(Provider<AppConfiguration> configProvider,
            Provider<ShareMessageSender> syncServiceProvider, Provider<UserNameResolver> routerProvider,
            Provider<Context> contextProvider, Provider<AttachmentFileManager> exportManagerProvider,
            Provider<RouteImporter> fileDialogHelperProvider, Provider<TrackUseCase> mapSettingsProvider,
            Provider<TrackFileManager> trackServiceProvider, Provider<ConfigurationFacade> preferenceStoreProvider,
            Provider<CurrentUserHolder> userRepositoryProvider) {
        this.configProvider = configProvider;
        this.syncServiceProvider = syncServiceProvider;
        this.routerProvider = routerProvider;
        this.contextProvider = contextProvider;
        this.exportManagerProvider = exportManagerProvider;
        this.fileDialogHelperProvider = fileDialogHelperProvider;
        this.mapSettingsProvider = mapSettingsProvider;
        this.trackServiceProvider = trackServiceProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    /**
     * Must run after the presenter exists and before it uses any of these fields, since they stay
     * unset until then. Provider calls happen in the listed order; if one throws, the earlier
     * fields are already set and the later ones stay unassigned.
     */
    @Override
    public void injectMembers(TracksPresenter instance) {
        injectConfiguration(instance, configProvider.get());
        injectTrackSyncService(instance, syncServiceProvider.get());
        injectTrackRouter(instance, routerProvider.get());
        injectContext(instance, contextProvider.get());
        injectExportManager(instance, exportManagerProvider.get());
        injectFileDialogHelper(instance, fileDialogHelperProvider.get());
        injectMapSettings(instance, mapSettingsProvider.get());
        injectTrackService(instance, trackServiceProvider.get());
        injectPreferenceStore(instance, preferenceStoreProvider.get());
        injectUserRepository(instance, userRepositoryProvider.get());
    }

    /**
     * Setter names do not always match the field they write: injectTrackSyncService sets
     * shareMessageSender and injectTrackRouter sets userNameResolver, so go by the assignment, not
     * the method name.
     */
    public static void injectConfiguration(TracksPresenter presenter, AppConfiguration config) {
        presenter.appConfiguration = config;
    }

    public static void injectTrackSyncService(TracksPresenter presenter, ShareMessageSender syncService) {
        presenter.shareMessageSender = syncService;
    }

    public static void injectTrackRouter(TracksPresenter presenter, UserNameResolver router) {
        presenter.userNameResolver = router;
    }

    /**
     * Each setter assigns without checking, so a null value from a provider lands in the field
     * unchanged.
     */
    public static void injectContext(TracksPresenter presenter, Context context) {
        presenter.context = context;
    }

    public static void injectExportManager(TracksPresenter presenter, AttachmentFileManager exportManager) {
        presenter.attachmentFileManager = exportManager;
    }

    public static void injectFileDialogHelper(TracksPresenter presenter, RouteImporter fileDialogHelper) {
        presenter.routeImporter = fileDialogHelper;
    }

    public static void injectMapSettings(TracksPresenter presenter, TrackUseCase mapSettings) {
        presenter.trackUseCase = mapSettings;
    }

    public static void injectTrackService(TracksPresenter presenter, TrackFileManager trackService) {
        presenter.trackFileManager = trackService;
    }

    public static void injectPreferenceStore(TracksPresenter presenter, ConfigurationFacade preferenceStore) {
        presenter.userConfigurationManager = preferenceStore;
    }

    public static void injectUserRepository(TracksPresenter presenter, CurrentUserHolder userRepository) {
        presenter.currentUserHolder = userRepository;
    }
}
