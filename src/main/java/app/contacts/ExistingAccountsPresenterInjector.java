/*
 * Fills five dependency fields on an ExistingAccountsPresenter after the presenter has been
 * created. injectMembers resolves each stored provider once and passes the value to a static
 * setter that assigns one public field of the presenter. The static setters can also be called on
 * their own with ready-made values. Setter names do not follow the fields they write:
 * injectApiClient sets analytics, and injectSessionStore sets accountService.
 */
package app.contacts;

import app.account.AccountService;

import com.gardavio.artos.milchat.flow.onboarding.navigation.accounts.ExistingAccountsPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;
import com.gardavio.artos.milchat.service.configuration.ConfigurationSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

import analytics.Analytics;

import account.AccountManager;

public final class ExistingAccountsPresenterInjector implements MembersInjector<ExistingAccountsPresenter> {
  /**
   * The providers are held unresolved; each is asked for a value only when injectMembers runs.
   */
  private final Provider<AccountService> accountServiceProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ConfigurationSettings> configurationSettingsProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<ConfigurationFacade> configurationFacadeProvider;

  public ExistingAccountsPresenterInjector(Provider<AccountService> accountServiceProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ConfigurationSettings> configurationSettingsProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<ConfigurationFacade> configurationFacadeProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.analyticsProvider = analyticsProvider;
    this.configurationSettingsProvider = configurationSettingsProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.configurationFacadeProvider = configurationFacadeProvider;
  }

  /**
   * Returns the injector typed as its MembersInjector interface, with the providers passed through
   * unchanged.
   */
  public static MembersInjector<ExistingAccountsPresenter> create(
      Provider<AccountService> accountServiceProvider, Provider<Analytics> analyticsProvider,
      Provider<ConfigurationSettings> configurationSettingsProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<ConfigurationFacade> configurationFacadeProvider) {
    return new ExistingAccountsPresenterInjector(accountServiceProvider, analyticsProvider,
        configurationSettingsProvider, accountManagerProvider, configurationFacadeProvider);
  }

  /**
   * Each call fetches fresh values from all five providers, in the order of the statements below.
   * If a provider throws, the fields assigned before it stay set and the rest keep their previous
   * values.
   */
  @Override
  public void injectMembers(ExistingAccountsPresenter instance) {
    injectSessionStore(instance, accountServiceProvider.get());
    injectApiClient(instance, analyticsProvider.get());
    injectPreferencesStore(instance, configurationSettingsProvider.get());
    injectAuthManager(instance, accountManagerProvider.get());
    injectConfigurationManager(instance, configurationFacadeProvider.get());
  }
  
  /**
   * Assigns the field directly with no null check, replacing whatever value was there before. The
   * other static setters behave the same way.
   */
  public static void injectSessionStore(ExistingAccountsPresenter instance,
      AccountService sessionStoreProvider) {
    instance.accountService = sessionStoreProvider;
  }

  /**
   * Writes the presenter's analytics field; the method and parameter names do not match that
   * field.
   */
  public static void injectApiClient(ExistingAccountsPresenter instance, Analytics apiClient) {
    instance.analytics = apiClient;
  }

  public static void injectPreferencesStore(ExistingAccountsPresenter instance,
      ConfigurationSettings sessionStorePreferencesProvider) {
    instance.configurationSettings = sessionStorePreferencesProvider;
  }

  /**
   * Writes the presenter's accountManager field.
   */
  public static void injectAuthManager(ExistingAccountsPresenter instance,
      AccountManager authManagerProvider) {
    instance.accountManager = authManagerProvider;
  }

  public static void injectConfigurationManager(ExistingAccountsPresenter instance,
      ConfigurationFacade configManagerProvider) {
    instance.configurationFacade = configManagerProvider;
  }
}
