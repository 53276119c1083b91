/*
 * Writes seven dependencies into the fields of an existing GardeTixPresenter. injectMembers
 * resolves each provider once per call and assigns the value through a matching public static
 * method, in a fixed order from the UserNameResolver to the CurrentUserHolder. The static methods
 * also let a single field be set without the others. The presenter's fields must be reachable from
 * this package for the direct assignments to compile.
 */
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

import javax.inject.Provider;

public final class LogsPresenterInjector implements MembersInjector<GardeTixPresenter> {
    /**
     * Several provider names do not match their types: logsInteractorProvider supplies a
     * UserNameResolver, preferencesProvider a LayerRepository, navigatorProvider a
     * LayerInteractor, logRepositoryProvider a TargetChangelogWriter and settingsProvider a
     * CydaZoTargetDao.
     */
    private final Provider<UserNameResolver> logsInteractorProvider;
    private final Provider<Context> contextProvider;
    private final Provider<LayerRepository> preferencesProvider;
    private final Provider<LayerInteractor> navigatorProvider;
    private final Provider<TargetChangelogWriter> logRepositoryProvider;
    private final Provider<CydaZoTargetDao> settingsProvider;
    private final Provider<CurrentUserHolder> userRepositoryProvider;

    public LogsPresenterInjector(Provider<UserNameResolver> logsInteractorProvider, Provider<Context> contextProvider,
            Provider<LayerRepository> preferencesProvider, Provider<LayerInteractor> navigatorProvider,
            Provider<TargetChangelogWriter> logRepositoryProvider, Provider<CydaZoTargetDao> settingsProvider,
            Provider<CurrentUserHolder> userRepositoryProvider) {
        // The seven providers are only stored here, and none is called until injectMembers.
        this.logsInteractorProvider = logsInteractorProvider;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.navigatorProvider = navigatorProvider;
        this.logRepositoryProvider = logRepositoryProvider;
        this.settingsProvider = settingsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public void injectMembers(GardeTixPresenter instance) {
        // Each line resolves its provider at call time, so values are not shared across calls
        // unless the provider itself returns the same object. Fields are set in this order, and a
        // provider that throws leaves the later fields untouched.
        injectLogsInteractor(instance, logsInteractorProvider.get());
        injectContext(instance, contextProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        injectNavigator(instance, navigatorProvider.get());
        injectLogRepository(instance, logRepositoryProvider.get());
        injectSettings(instance, settingsProvider.get());
        injectUserRepository(instance, userRepositoryProvider.get());
    }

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
