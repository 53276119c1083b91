/*
 * Assigns the user repository, settings, QR code generator and configuration fields of an existing
 * CodePresenter from four Providers passed to the constructor. injectMembers resolves each
 * provider once per call, in that fixed order, and hands the result to the matching static setter.
 * The setters can also be called on their own to set a single field.
 */
package app.settings.code;

import contacts.ContactManager;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.settings.qrcode.CodePresenter;
import com.gardavio.artos.milchat.service.configuration.AppConfiguration;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CodePresenterMembersInjector implements MembersInjector<CodePresenter> {
  private final Provider<CurrentUserHolder> userRepositoryProvider;

  private final Provider<ConfigurationFacade> settingsProvider;

  private final Provider<ContactManager> qrCodeGeneratorProvider;

  private final Provider<AppConfiguration> configurationProvider;

  /**
   * Only the providers are stored; no dependency is created until injectMembers runs, and each run
   * asks every provider again.
   */
  public CodePresenterMembersInjector(Provider<CurrentUserHolder> userRepositoryProvider, Provider<ConfigurationFacade> settingsProvider, Provider<ContactManager> qrCodeGeneratorProvider, Provider<AppConfiguration> configurationProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.qrCodeGeneratorProvider = qrCodeGeneratorProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public void injectMembers(CodePresenter instance) {
    injectUserRepository(instance, userRepositoryProvider.get());
    injectSettings(instance, settingsProvider.get());
    // If this provider throws, the user repository and settings are already assigned and the
    // configuration stays untouched.
    injectQrCodeGenerator(instance, qrCodeGeneratorProvider.get());
    injectConfiguration(instance, configurationProvider.get());
  }

  public static void injectUserRepository(CodePresenter instance,
      CurrentUserHolder userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectSettings(CodePresenter instance, ConfigurationFacade settings) {
    instance.settings = settings;
  }

  public static void injectQrCodeGenerator(CodePresenter instance,
      ContactManager qrCodeGenerator) {
    instance.qrCodeGenerator = qrCodeGenerator;
  }

  public static void injectConfiguration(CodePresenter instance,
      AppConfiguration configuration) {
    instance.configuration = configuration;
  }
}
