/*
 * Supplies FrontlineManager objects to a javax.inject Provider graph. get() hands the three held
 * providers to the static provideInstance, which pulls a Context, a ConfigurationFacade and a
 * FrontlineFileDownloadService and passes them to the FrontlineManager constructor. create is only
 * a static shorthand for the constructor. Nothing is cached, so every get() builds a new
 * FrontlineManager and calls each provider once.
 */
package app.account.factory;

import android.content.Context;

import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import javax.inject.Provider;

public final class ContextConfigFactory implements Provider<FrontlineManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ConfigurationFacade> configurationProvider;

  /**
   * Typed as Provider<FrontlineFileDownloadService>, so ContextFactory in this package fits here.
   */
  private final Provider<FrontlineFileDownloadService> gatewayProvider;

  public ContextConfigFactory(Provider<Context> contextProvider,
      Provider<ConfigurationFacade> configurationProvider,
      Provider<FrontlineFileDownloadService> gatewayProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
    this.gatewayProvider = gatewayProvider;
  }

  public static ContextConfigFactory create(Provider<Context> contextProvider,
      Provider<ConfigurationFacade> configurationProvider,
      Provider<FrontlineFileDownloadService> gatewayProvider) {
    return new ContextConfigFactory(contextProvider, configurationProvider, gatewayProvider);
  }

  public static FrontlineManager provideInstance(Provider<Context> contextProvider,
      Provider<ConfigurationFacade> configurationProvider,
      Provider<FrontlineFileDownloadService> gatewayProvider) {
    return new FrontlineManager(contextProvider.get(), configurationProvider.get(),
        gatewayProvider.get());
  }

  @Override
  public FrontlineManager get() {
    return provideInstance(contextProvider, configurationProvider, gatewayProvider);
  }
}
