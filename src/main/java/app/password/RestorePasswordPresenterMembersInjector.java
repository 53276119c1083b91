/*
 * Fills the four collaborator fields of a RestorePasswordPresenter from providers that are held
 * since construction. injectMembers asks each provider for a value in a fixed order (auth manager,
 * context, account manager, configuration facade) and hands each value to a public static setter.
 * The setters can also be called on their own to assign a single field.
 */
package app.password;

import app.account.AuthManager;

import android.content.Context;

import com.gardavio.artos.milchat.flow.onboarding.navigation.restore_password.RestorePasswordPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

import account.AccountManager;

public final class RestorePasswordPresenterMembersInjector implements MembersInjector<RestorePasswordPresenter> {
    /**
     * Providers are stored rather than resolved, so no dependency is obtained until injectMembers
     * runs.
     */
    private final Provider<AuthManager> authManagerProvider;
    private final Provider<Context> contextProvider;
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<ConfigurationFacade> configurationFacadeProvider;

    public RestorePasswordPresenterMembersInjector(Provider<AuthManager> authManagerProvider, Provider<Context> contextProvider,
            Provider<AccountManager> accountManagerProvider, Provider<ConfigurationFacade> configurationFacadeProvider) {
        this.authManagerProvider = authManagerProvider;
        this.contextProvider = contextProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.configurationFacadeProvider = configurationFacadeProvider;
    }

    @Override
    public void injectMembers(RestorePasswordPresenter instance) {
        // get is called once per field on every injection, so injecting two presenters queries
        // each provider twice in total.
        injectRouter(instance, authManagerProvider.get());
        injectContext(instance, contextProvider.get());
        injectAccountService(instance, accountManagerProvider.get());
        injectConfigurationService(instance, configurationFacadeProvider.get());
    }
    /**
     * Assigns authManager with no null check, so a null supplied by the provider is stored as is.
     */
    public static void injectRouter(RestorePasswordPresenter restorePasswordPresenter, AuthManager manager) {
        restorePasswordPresenter.authManager = manager;
    }

    public static void injectContext(RestorePasswordPresenter presenter, Context context) {
        presenter.context = context;
    }

    public static void injectAccountService(RestorePasswordPresenter presenter, AccountManager accountManager) {
        presenter.accountManager = accountManager;
    }

    public static void injectConfigurationService(RestorePasswordPresenter presenter, ConfigurationFacade configurationFacade) {
        presenter.configurationFacade = configurationFacade;
    }
}
