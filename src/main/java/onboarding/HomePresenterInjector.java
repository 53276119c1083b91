/*
 * Dagger members injector for HomePresenter. It holds nine providers, and injectMembers resolves
 * each one per call and passes the result to a static setter that assigns one presenter field. The
 * provider field names do not match their types, so the type, not the name, shows which presenter
 * field each one fills.
 */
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

import javax.inject.Provider;

import sync.SyncManager;

import analytics.Analytics;

public final class HomePresenterInjector implements MembersInjector<HomePresenter> {
    /**
     * Feeds accountService through injectNavigator.
     */
    private final Provider<AccountService> navigatorProvider;

    /**
     * Feeds authManager through injectSession.
     */
    private final Provider<AuthManager> sessionProvider;

    private final Provider<Context> contextProvider;

    private final Provider<Analytics> analyticsProvider;

    /**
     * Feeds firebaseTokenUpdater through injectInteractor.
     */
    private final Provider<FirebaseTokenUpdater> interactorProvider;

    /**
     * Feeds configurationSettings; appConfigProvider below feeds configurationFacade.
     */
    private final Provider<ConfigurationSettings> serviceConfigProvider;

    /**
     * Feeds accountManager through injectPreferences.
     */
    private final Provider<AccountManager> preferencesProvider;

    /**
     * Feeds syncManager through injectLocation.
     */
    private final Provider<SyncManager> locationProvider;

    private final Provider<ConfigurationFacade> appConfigProvider;

    /**
     * Arguments are positional, but each slot has a distinct Provider type, so passing them in the
     * wrong order fails to compile instead of filling the wrong fields.
     */
    public HomePresenterInjector(Provider<AccountService> navigatorProvider,
            Provider<AuthManager> sessionProvider,
            Provider<Context> contextProvider,
            Provider<Analytics> analyticsProvider,
            Provider<FirebaseTokenUpdater> interactorProvider,
            Provider<ConfigurationSettings> serviceConfigProvider,
            Provider<AccountManager> preferencesProvider,
            Provider<SyncManager> locationProvider,
            Provider<ConfigurationFacade> appConfigProvider) {
        this.navigatorProvider = navigatorProvider;
        this.sessionProvider = sessionProvider;
        this.contextProvider = contextProvider;
        this.analyticsProvider = analyticsProvider;
        this.interactorProvider = interactorProvider;
        this.serviceConfigProvider = serviceConfigProvider;
        this.preferencesProvider = preferencesProvider;
        this.locationProvider = locationProvider;
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public void injectMembers(HomePresenter instance) {
        // Each get runs at injection time in this order; if one provider throws, the fields set
        // before it stay written and the ones after it stay unset.
        injectNavigator(instance, navigatorProvider.get());
        injectSession(instance, sessionProvider.get());
        injectContext(instance, contextProvider.get());
        injectAnalytics(instance, analyticsProvider.get());
        injectInteractor(instance, interactorProvider.get());
        injectServiceConfig(instance, serviceConfigProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        injectLocation(instance, locationProvider.get());
        injectAppConfig(instance, appConfigProvider.get());
    }

    /**
     * Each setter assigns one field directly, with no null check, and can be called on its own to
     * set just that dependency.
     */
    public static void injectNavigator(HomePresenter instance, AccountService navigator) {
        instance.accountService = navigator;
    }

    public static void injectSession(HomePresenter instance, AuthManager session) {
        instance.authManager = session;
    }

    /**
     * The Context is stored exactly as the provider supplies it.
     */
    public static void injectContext(HomePresenter instance, Context context) {
        instance.context = context;
    }

    public static void injectAnalytics(HomePresenter instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectInteractor(HomePresenter instance, FirebaseTokenUpdater interactor) {
        instance.firebaseTokenUpdater = interactor;
    }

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
