/*
 * Assigns four fields of a PersonalizationPresenter from providers. create builds the injector
 * from four providers. injectMembers then calls get() on each one in a fixed order (use case,
 * context, configuration, user repository) and passes each value to its static setter. Values are
 * fetched on every injection and are not cached by this class. If one get() throws, the fields
 * assigned before it keep their new values and the later ones are left as they were.
 */
package app.onboarding.personalization;

import app.account.AccountService;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.UserRepository;
import com.gardavio.artos.milchat.flow.onboarding.navigation.personalization.personal_data.PersonalizationPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each static method writes one presenter field directly, so those fields must stay non-private and keep
 * these names. Field names need not match the injected types. For example, personalizationUseCase
 * receives an AccountService.
 */
public final class PersonalizationPresenter_MembersInjector implements MembersInjector<PersonalizationPresenter> {
  private final Provider<AccountService> personalizationUseCaseProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ConfigurationFacade> appConfigurationProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * The constructor only stores the providers. Nothing is resolved until injectMembers runs, so
   * providers may be handed in before their objects can be built.
   */
  public PersonalizationPresenter_MembersInjector(
      Provider<AccountService> personalizationUseCaseProvider, Provider<Context> contextProvider,
      Provider<ConfigurationFacade> appConfigurationProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.personalizationUseCaseProvider = personalizationUseCaseProvider;
    this.contextProvider = contextProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<PersonalizationPresenter> create(
      Provider<AccountService> personalizationUseCaseProvider, Provider<Context> contextProvider,
      Provider<ConfigurationFacade> appConfigurationProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new PersonalizationPresenter_MembersInjector(personalizationUseCaseProvider,
        contextProvider, appConfigurationProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(PersonalizationPresenter instance) {
    injectPersonalizationUseCase(instance, personalizationUseCaseProvider.get());
    injectContext(instance, contextProvider.get());
    injectAppConfiguration(instance, appConfigurationProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }
  /**
   * The static setters need no injector instance, so a caller that already holds a value can set
   * one field alone without going through any provider.
   */
  public static void injectPersonalizationUseCase(PersonalizationPresenter instance,
      AccountService personalizationUseCase) {
    instance.personalizationUseCase = personalizationUseCase;
  }

  public static void injectContext(PersonalizationPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectAppConfiguration(PersonalizationPresenter instance,
      ConfigurationFacade appConfiguration) {
    instance.appConfiguration = appConfiguration;
  }

  public static void injectUserRepository(PersonalizationPresenter instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
