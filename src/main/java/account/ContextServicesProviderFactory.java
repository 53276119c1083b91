/*
 * Builds a DeviceManager from three injected providers. create() wraps the providers, and get()
 * forwards them to newInstance(), which resolves each one and passes the results to the
 * DeviceManager constructor. No instance is kept, so each get() yields a new DeviceManager.
 */
package account;

import android.content.Context;

import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import javax.inject.Provider;

import app.device.DeviceService;

public final class ContextServicesProviderFactory implements Provider {

  private final Provider<Context> context;
  private final Provider<DeviceService> settingsStore;
  private final Provider<ConfigurationFacade> configuration;


  public ContextServicesProviderFactory(Provider<Context> context, Provider<DeviceService> settingsStore, Provider<ConfigurationFacade> configuration) {
    this.context = context;
    this.settingsStore = settingsStore;
    this.configuration = configuration;
  }

  public static ContextServicesProviderFactory create(Provider<Context> context, Provider<DeviceService> settingsStore, Provider<ConfigurationFacade> configuration) {
    return new ContextServicesProviderFactory(context, settingsStore, configuration);
  }

  /**
   * The arguments are evaluated left to right, so the Context provider is asked first. Their order
   * must match the DeviceManager constructor's parameter list.
   */
  public static DeviceManager newInstance(Provider<Context> context, Provider<DeviceService> settingsStore, Provider<ConfigurationFacade> configuration) {
    return new DeviceManager(context.get(), settingsStore.get(), configuration.get());
  }

  @Override
  public DeviceManager get() {
    return newInstance(context, settingsStore, configuration);
  }
}
