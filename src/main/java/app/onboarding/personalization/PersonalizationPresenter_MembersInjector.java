package app.onboarding.personalization;

import app.account.AccountService;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.UserRepository;
import com.gardavio.artos.milchat.flow.onboarding.navigation.personalization.personal_data.PersonalizationPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

/**
 * Each method writes one presenter field directly, so those fields must stay non-private and keep
 * these names. Field names need not match the injected types. For example, personalizationUseCase
 * receives an AccountService.
 */
public final class PersonalizationPresenter_MembersInjector implements MembersInjector<PersonalizationPresenter> {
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
