package onboarding;

import app.account.AccountService;
import app.account.AuthManager;
import app.account.FirebaseTokenUpdater;

import account.AccountManager;

import android.content.Context;

import com.gardavio.artos.milchat.flow.onboarding.navigation.home.HomePresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;
import com.gardavio.artos.milchat.service.configuration.ConfigurationSettings;

import dagger.MembersInjector;

import sync.SyncManager;

import analytics.Analytics;

/**
 * Static field setters for HomePresenter. Each assigns a field directly, so those fields must be
 * non-private and non-final.
 */
public final class HomePresenterInjector implements MembersInjector<HomePresenter> {
    /**
     * Parameter names differ from the fields they fill; the assigned field is what counts. There
     * is no null check, so a null argument is stored as is.
     */
    public static void injectNavigator(HomePresenter instance, AccountService navigator) {
        instance.accountService = navigator;
    }

    public static void injectSession(HomePresenter instance, AuthManager session) {
        instance.authManager = session;
    }

    public static void injectContext(HomePresenter instance, Context context) {
        instance.context = context;
    }

    public static void injectAnalytics(HomePresenter instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectInteractor(HomePresenter instance, FirebaseTokenUpdater interactor) {
        instance.firebaseTokenUpdater = interactor;
    }

    /**
     * ConfigurationSettings and ConfigurationFacade fill two separate fields; both must be
     * injected.
     */
    public static void injectServiceConfig(HomePresenter instance, ConfigurationSettings serviceConfig) {
        instance.configurationSettings = serviceConfig;
    }

    public static void injectPreferences(HomePresenter instance, AccountManager preferences) {
        instance.accountManager = preferences;
    }

    public static void injectLocation(HomePresenter instance, SyncManager location) {
        instance.syncManager = location;
    }

    public static void injectAppConfig(HomePresenter instance, ConfigurationFacade appConfig) {
        instance.configurationFacade = appConfig;
    }
}
