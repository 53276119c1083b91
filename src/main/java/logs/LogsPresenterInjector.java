package logs;

import app.factory.TargetChangelogWriter;
import app.layer.LayerRepository;
import app.layer.service.LayerInteractor;
import contacts.UserNameResolver;
import cydazo.storage.CydaZoTargetDao;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.map.layers.logs.GardeTixPresenter;

import dagger.MembersInjector;

/**
 * Static setters that write straight into the presenter's fields. The presenter is in another
 * package, so those fields must be public.
 */
public final class LogsPresenterInjector implements MembersInjector<GardeTixPresenter> {
    /**
     * Nothing is checked here, and a null argument is stored as given. Field names differ from the
     * types they hold, so match parameters by type.
     */
    public static void injectLogsInteractor(GardeTixPresenter gardeTixPresenter, UserNameResolver logsInteractor) {
        gardeTixPresenter.logsInteractor = logsInteractor;
    }

    public static void injectContext(GardeTixPresenter gardeTixPresenter, Context context) {
        gardeTixPresenter.context = context;
    }

    public static void injectPreferences(GardeTixPresenter gardeTixPresenter, LayerRepository preferences) {
        gardeTixPresenter.preferences = preferences;
    }

    public static void injectNavigator(GardeTixPresenter gardeTixPresenter, LayerInteractor navigator) {
        gardeTixPresenter.navigator = navigator;
    }

    public static void injectLogRepository(GardeTixPresenter gardeTixPresenter, TargetChangelogWriter logRepository) {
        gardeTixPresenter.logRepository = logRepository;
    }

    public static void injectSettings(GardeTixPresenter gardeTixPresenter, CydaZoTargetDao settings) {
        gardeTixPresenter.settings = settings;
    }

    public static void injectUserRepository(GardeTixPresenter gardeTixPresenter, CurrentUserHolder userRepository) {
        gardeTixPresenter.userRepository = userRepository;
    }
}
