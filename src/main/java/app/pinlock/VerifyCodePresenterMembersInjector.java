/*
 * Dagger members injector that fills three fields of a VerifyCodePresenter after it has been
 * constructed. injectMembers pulls one value from each provider and assigns it through the static
 * inject methods. Those methods are public and can also be called on their own.
 */
package app.pinlock;

import android.content.Context;

import com.gardavio.artos.milchat.flow.pinlock.navigation.verify.code.VerifyCodePresenter;
import com.gardavio.artos.milchat.service.configuration.AppConfiguration;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class VerifyCodePresenterMembersInjector implements MembersInjector<VerifyCodePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AppConfiguration> configurationProvider;

  private final Provider<ConfigurationFacade> settingsProvider;

  public VerifyCodePresenterMembersInjector(Provider<Context> contextProvider,
      Provider<AppConfiguration> configurationProvider,
      Provider<ConfigurationFacade> settingsProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<VerifyCodePresenter> create(Provider<Context> contextProvider,
      Provider<AppConfiguration> configurationProvider,
      Provider<ConfigurationFacade> settingsProvider) {
    return new VerifyCodePresenterMembersInjector(contextProvider, configurationProvider, settingsProvider);
  }

  /**
   * Each provider is queried at this moment, once per call, in the order context, configuration,
   * settings. Because VerifyCodePresenter lives in another package, the assigned fields must be
   * public for this code to compile.
   */
  @Override
  public void injectMembers(VerifyCodePresenter instance) {
    injectContext(instance, contextProvider.get());
    injectConfiguration(instance, configurationProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectContext(VerifyCodePresenter instance, Context context) {
    instance.context = context;
  }

  /**
   * The configuration value lands in the field appLock, and the settings value below lands in
   * userConfig.
   */
  public static void injectConfiguration(VerifyCodePresenter instance, AppConfiguration Configuration) {
    instance.appLock = Configuration;
  }

  public static void injectSettings(VerifyCodePresenter instance, ConfigurationFacade settings) {
    instance.userConfig = settings;
  }
}
