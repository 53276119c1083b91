/*
 * Dagger members injector that fills nine fields of a WorkLoginPresenter. The constructor only
 * stores one Provider per dependency. injectMembers calls get() on each provider in declaration
 * order and hands the value to a static setter that assigns the presenter field directly. These
 * setters write into fields of a class in another package, so those fields must be public for this
 * code to compile. Nothing is checked for null, and a null provider throws when injectMembers
 * reaches it.
 */
package app.auth.view;

import app.account.AccountService;
import app.account.AuthManager;
import app.account.FirebaseTokenUpdater;

import account.AccountManager;

import analytics.Analytics;

import android.content.Context;

import app.notification2.AppNotifier;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.onboarding.navigation.login.work.WorkLoginPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkLoginPresenter_MembersInjector implements MembersInjector<WorkLoginPresenter> {

    /**
     * Provider names do not follow the types they supply; the static setters are the only mapping.
     * For example, validatorProvider yields the Analytics stored in analytics, and routerProvider
     * yields the AppNotifier stored in appNotifier.
     */
    private final Provider<AccountService> sessionProvider;
    private final Provider<AuthManager> authRepositoryProvider;
    private final Provider<Context> contextProvider;
    private final Provider<Analytics> validatorProvider;
    private final Provider<FirebaseTokenUpdater> storageProvider;
    private final Provider<AppNotifier> routerProvider;
    private final Provider<AccountManager> preferencesProvider;
    private final Provider<ConfigurationFacade> configurationProvider;
    private final Provider<CurrentUserHolder> userRepositoryProvider;

    public WorkLoginPresenter_MembersInjector(Provider<AccountService> sessionProvider,
            Provider<AuthManager> authRepositoryProvider, Provider<Context> contextProvider,
            Provider<Analytics> validatorProvider, Provider<FirebaseTokenUpdater> storageProvider,
            Provider<AppNotifier> routerProvider, Provider<AccountManager> preferencesProvider,
            Provider<ConfigurationFacade> configurationProvider,
            Provider<CurrentUserHolder> userRepositoryProvider) {
        this.sessionProvider = sessionProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.contextProvider = contextProvider;
        this.validatorProvider = validatorProvider;
        this.storageProvider = storageProvider;
        this.routerProvider = routerProvider;
        this.preferencesProvider = preferencesProvider;
        this.configurationProvider = configurationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public void injectMembers(WorkLoginPresenter instance) {
        // get() is called anew on every injectMembers call, and whether that returns a shared or a
        // new object depends on each provider's binding. If one get() throws, the fields assigned
        // before it keep their values and the later ones stay untouched.
        injectSession(instance, sessionProvider.get());
        injectAuthRepository(instance, authRepositoryProvider.get());
        injectContext(instance, contextProvider.get());
        injectValidator(instance, validatorProvider.get());
        injectStorage(instance, storageProvider.get());
        injectRouter(instance, routerProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        injectConfiguration(instance, configurationProvider.get());
        injectUserRepository(instance, userRepositoryProvider.get());
    }

    /**
     * Each static setter assigns one field without touching any provider, so it can be called
     * alone; this one stores its value in accountService.
     */
    public static void injectSession(WorkLoginPresenter instance, AccountService session) {
        instance.accountService = session;
    }

    public static void injectAuthRepository(WorkLoginPresenter instance, AuthManager authRepository) {
        instance.authManager = authRepository;
    }

    public static void injectContext(WorkLoginPresenter instance, Context context) {
        instance.context = context;
    }

    public static void injectValidator(WorkLoginPresenter instance, Analytics validator) {
        instance.analytics = validator;
    }

    /**
     * storage is the FirebaseTokenUpdater written to firebaseTokenUpdater.
     */
    public static void injectStorage(WorkLoginPresenter instance, FirebaseTokenUpdater storage) {
        instance.firebaseTokenUpdater = storage;
    }

    public static void injectRouter(WorkLoginPresenter instance, AppNotifier router) {
        instance.appNotifier = router;
    }

    public static void injectPreferences(WorkLoginPresenter instance, AccountManager preferences) {
        instance.accountManager = preferences;
    }

    public static void injectConfiguration(WorkLoginPresenter instance, ConfigurationFacade configuration) {
        instance.configurationFacade = configuration;
    }

    public static void injectUserRepository(WorkLoginPresenter instance, CurrentUserHolder userRepository) {
        instance.currentUserHolder = userRepository;
    }
}
