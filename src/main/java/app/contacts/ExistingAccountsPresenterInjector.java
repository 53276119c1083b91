package app.contacts;

import app.account.AccountService;

import com.gardavio.artos.milchat.flow.onboarding.navigation.accounts.ExistingAccountsPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;
import com.gardavio.artos.milchat.service.configuration.ConfigurationSettings;

import dagger.MembersInjector;

import analytics.Analytics;

import account.AccountManager;

/**
 * Assigns the presenter's fields directly. Each method is static, so a caller can set one field
 * without an instance of this class.
 */
public final class ExistingAccountsPresenterInjector implements MembersInjector<ExistingAccountsPresenter> {
  
  /**
   * Stores the argument in accountService as given, with no null check; the field assigned is what
   * matters, not the parameter name.
   */
  public static void injectSessionStore(ExistingAccountsPresenter instance,
      AccountService sessionStoreProvider) {
    instance.accountService = sessionStoreProvider;
  }

  public static void injectApiClient(ExistingAccountsPresenter instance, Analytics apiClient) {
    instance.analytics = apiClient;
  }

  /**
   * Fills configurationSettings; a null argument is stored unchanged.
   */
  public static void injectPreferencesStore(ExistingAccountsPresenter instance,
      ConfigurationSettings sessionStorePreferencesProvider) {
    instance.configurationSettings = sessionStorePreferencesProvider;
  }

  public static void injectAuthManager(ExistingAccountsPresenter instance,
      AccountManager authManagerProvider) {
    instance.accountManager = authManagerProvider;
  }

  public static void injectConfigurationManager(ExistingAccountsPresenter instance,
      ConfigurationFacade configManagerProvider) {
    instance.configurationFacade = configManagerProvider;
  }
}
