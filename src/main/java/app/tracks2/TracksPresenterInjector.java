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

/**
 * Each method assigns exactly one presenter field and nothing else, so call order does not matter
 * and a null argument is stored unchecked. Go by the field on the left of each assignment, not by
 * the method or parameter name. The presenter fields must not be private for these writes to
 * compile.
 */
public final class TracksPresenterInjector implements MembersInjector<TracksPresenter> {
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
     * The presenter keeps this Context reference for as long as the presenter itself lives.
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
