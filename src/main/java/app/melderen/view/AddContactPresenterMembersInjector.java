/*
 * Fills five fields of an AddContactPresenter from providers. injectMembers takes one value from
 * each provider per call, in the order user repository, navigator, configuration, context,
 * settings, and hands it to the matching static inject method, which can also set a single field
 * by itself. Whether presenters share a value depends on each provider, since get() is called anew
 * for every presenter.
 */
package app.melderen.view;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.contacts.add.AddContactPresenter;
import com.gardavio.artos.milchat.service.configuration.AppConfiguration;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import contacts.ContactManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddContactPresenterMembersInjector implements MembersInjector<AddContactPresenter> {
  private final Provider<CurrentUserHolder> userRepositoryProvider;

  private final Provider<ContactManager> navigatorProvider;

  private final Provider<ConfigurationFacade> configurationProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AppConfiguration> settingsProvider;

  /**
   * The providers are kept unresolved; nothing is fetched until injectMembers runs.
   */
  public AddContactPresenterMembersInjector(Provider<CurrentUserHolder> userRepositoryProvider, Provider<ContactManager> navigatorProvider, Provider<ConfigurationFacade> configurationProvider, Provider<Context> contextProvider, Provider<AppConfiguration> settingsProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.configurationProvider = configurationProvider;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * These write fields directly, so AddContactPresenter, being in another package, must keep them
   * public and non-final.
   */
  public static void injectUserRepository(AddContactPresenter instance, CurrentUserHolder userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectNavigator(AddContactPresenter instance, ContactManager navigator) {
    instance.navigator = navigator;
  }

  public static void injectConfiguration(AddContactPresenter instance, ConfigurationFacade configuration) {
    instance.configuration = configuration;
  }

  public static void injectContext(AddContactPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSettings(AddContactPresenter instance, AppConfiguration settings) {
    instance.settings = settings;
  }

  @Override
  public void injectMembers(AddContactPresenter addContactPresenter) {
        // A provider that throws stops injection at that point, leaving the later fields unset.
        injectUserRepository(addContactPresenter, userRepositoryProvider.get());
        injectNavigator(addContactPresenter, navigatorProvider.get());
        injectConfiguration(addContactPresenter, configurationProvider.get());
        injectContext(addContactPresenter, contextProvider.get());
        injectSettings(addContactPresenter, settingsProvider.get());
  }
}
