/*
 * Builds a UserAccountSync from a CurrentUserHolder provider and a ConfigurationFacade provider.
 * get() passes the stored providers to newInstance(), which resolves both, the holder first, and
 * hands them to the UserAccountSync constructor. No instance is cached, so every call creates a
 * new one.
 */
package account;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import javax.inject.Provider;

public final class UserConfigProviderFactory implements Provider {

  private final Provider<CurrentUserHolder> userRepository;
  private final Provider<ConfigurationFacade> configuration;


  public UserConfigProviderFactory(Provider<CurrentUserHolder> userRepository, Provider<ConfigurationFacade> configuration) {
    this.userRepository = userRepository;
    this.configuration = configuration;
  }

  public static UserConfigProviderFactory create(Provider<CurrentUserHolder> userRepository, Provider<ConfigurationFacade> configuration) {
    return new UserConfigProviderFactory(userRepository, configuration);
  }

  public static UserAccountSync newInstance(Provider<CurrentUserHolder> userRepository, Provider<ConfigurationFacade> configuration) {
    return new UserAccountSync(userRepository.get(), configuration.get());
  }

  /**
   * Returns a new UserAccountSync on each call.
   */
  @Override
  public UserAccountSync get() {
    return newInstance(userRepository, configuration);
  }
}
