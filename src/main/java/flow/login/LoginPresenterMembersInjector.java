/*
 * Dagger members injector that fills eight fields of LoginPresenter. The constructor only keeps
 * one provider per dependency. injectMembers asks each provider for a value and passes it to the
 * matching static inject method, which assigns the field directly. Fields are set one after
 * another in the order context, auth manager, account service, configuration facade, analytics,
 * account manager, reconnect service, token updater. Each static method can also be used alone to
 * set one field on an existing presenter.
 */
package flow.login;

import sync.WebSocketReconnectService;

import app.account.AccountService;
import app.account.AuthManager;
import app.account.FirebaseTokenUpdater;

import account.AccountManager;

import analytics.Analytics;

import android.content.Context;

import com.gardavio.artos.milchat.flow.onboarding.navigation.login.LoginPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenterMembersInjector implements MembersInjector<LoginPresenter> {

    /**
     * The providers are only stored; none is called until injectMembers, so constructing this
     * injector creates no dependency objects.
     */
    private final Provider<Context> contextProvider;
    private final Provider<AuthManager> authManagerProvider;
    private final Provider<AccountService> accountServiceProvider;
    private final Provider<ConfigurationFacade> configurationFacadeProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<WebSocketReconnectService> webSocketReconnectServiceProvider;
    private final Provider<FirebaseTokenUpdater> firebaseTokenUpdaterProvider;

    /**
     * All eight parameters are providers of distinct types, so passing them in a swapped order
     * fails to compile instead of wiring one dependency into the wrong field.
     */
    public LoginPresenterMembersInjector(Provider<Context> contextProvider,
            Provider<AuthManager> authManagerProvider,
            Provider<AccountService> accountServiceProvider,
            Provider<ConfigurationFacade> configurationFacadeProvider,
            Provider<Analytics> analyticsProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<WebSocketReconnectService> webSocketReconnectServiceProvider,
            Provider<FirebaseTokenUpdater> firebaseTokenUpdaterProvider) {
        this.contextProvider = contextProvider;
        this.authManagerProvider = authManagerProvider;
        this.accountServiceProvider = accountServiceProvider;
        this.configurationFacadeProvider = configurationFacadeProvider;
        this.analyticsProvider = analyticsProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.webSocketReconnectServiceProvider = webSocketReconnectServiceProvider;
        this.firebaseTokenUpdaterProvider = firebaseTokenUpdaterProvider;
    }

    @Override
    public void injectMembers(LoginPresenter instance) {
        // A fresh get() on every call means an unscoped binding gives each injected presenter its
        // own instance. If any provider throws, the exception propagates and every field after
        // that point stays unset.
        injectContext(instance, contextProvider.get());
        injectAuthManager(instance, authManagerProvider.get());
        injectAccountService(instance, accountServiceProvider.get());
        injectConfigurationFacade(instance, configurationFacadeProvider.get());
        injectAnalytics(instance, analyticsProvider.get());
        injectAccountManager(instance, accountManagerProvider.get());
        injectWebSocketReconnectService(instance, webSocketReconnectServiceProvider.get());
        injectFirebaseTokenUpdater(instance, firebaseTokenUpdaterProvider.get());
    }

    /**
     * Static so that a component can set this one field without an injector instance. The
     * presenter field must be visible from this package for the assignment to compile.
     */
    public static void injectContext(LoginPresenter instance, Context context) {
        instance.context = context;
    }

    public static void injectAuthManager(LoginPresenter instance, AuthManager authManager) {
        instance.authManager = authManager;
    }

    public static void injectAccountService(LoginPresenter instance, AccountService accountService) {
        instance.accountService = accountService;
    }

    public static void injectConfigurationFacade(LoginPresenter instance, ConfigurationFacade configurationFacade) {
        instance.configurationFacade = configurationFacade;
    }

    public static void injectAnalytics(LoginPresenter instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectAccountManager(LoginPresenter instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    /**
     * Stores the argument exactly as given, null included, with no check.
     */
    public static void injectWebSocketReconnectService(LoginPresenter instance, WebSocketReconnectService webSocketReconnectService) {
        instance.webSocketReconnectService = webSocketReconnectService;
    }

    public static void injectFirebaseTokenUpdater(LoginPresenter instance, FirebaseTokenUpdater updater) {
        instance.firebaseTokenUpdater = updater;
    }
}
