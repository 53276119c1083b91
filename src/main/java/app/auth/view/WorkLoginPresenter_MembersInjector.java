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

/**
 * Static setters that write WorkLoginPresenter fields directly. Since the presenter sits in
 * another package, those fields must stay public and keep these names and types.
 */
public final class WorkLoginPresenter_MembersInjector implements MembersInjector<WorkLoginPresenter> {

    /**
     * The setters are independent and can run in any order. None checks for null, so a missing
     * dependency shows up only when the presenter uses it.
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
