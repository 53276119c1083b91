/*
 * Builds a new SocketManager on every get() from nine providers, resolving each once per call and
 * passing the values positionally. The constructor stores the providers, create wraps them in a
 * factory, and newInstance does the construction so it can also be called without one. The
 * constructor, create and newInstance share one parameter order, context first and user account
 * sync last, while the fields are declared in a different order.
 */
package app.socket;

import account.AccountManager;
import account.DeviceManager;
import account.KeyStoreCipher;
import account.UserAccountSync;

import app.di.providers2.ConnectionLifecycle;
import app.state.ConnectionStateManager;

import android.content.Context;

import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import javax.inject.Provider;

/**
 * Raw Provider lets get() return SocketManager without a type argument.
 */
public final class ChatViewModelFactory implements Provider
{
	private final Provider<Context> contextProvider;
	/**
	 * Supplies a WebSocketReconnectService, the type ChatPresenterFactory builds.
	 */
	private final Provider<WebSocketReconnectService> presenterProvider;
	private final Provider<AccountManager> repositoryProvider;
	private final Provider<DeviceManager> clientProvider;
	private final Provider<KeyStoreCipher>storeProvider;
	private final Provider<ConfigurationFacade> configurationProvider;
  private final Provider<UserAccountSync>cacheProvider;
	private final Provider<ConnectionLifecycle> gatewayProvider;
  private final Provider<ConnectionStateManager> busProvider;
  /**
   * appProvider is stored as contextProvider and realmProvider as repositoryProvider; all nine
   * types differ, so a misordered call among these methods fails to compile.
   */
  public ChatViewModelFactory(Provider<Context> appProvider,
                              Provider<WebSocketReconnectService> presenterProvider,
                              Provider<ConfigurationFacade> configurationProvider,
                              Provider<KeyStoreCipher> storeProvider,
                              Provider<DeviceManager> clientProvider,
                              Provider<AccountManager> realmProvider,
                              Provider<ConnectionLifecycle> gatewayProvider,
                              Provider<ConnectionStateManager> busProvider,
                              Provider<UserAccountSync> cacheProvider) {
    this.contextProvider = appProvider;
    this.presenterProvider = presenterProvider;
    this.configurationProvider = configurationProvider;
    this.storeProvider = storeProvider;
    this.clientProvider =clientProvider;
    this.repositoryProvider=realmProvider;
    this.gatewayProvider = gatewayProvider;
    this.busProvider=busProvider;
    this.cacheProvider=cacheProvider;
	}

  @Override
  public SocketManager get() {
    // The arguments follow the parameter order, not the order in which the fields are declared.
    return newInstance(contextProvider, presenterProvider, configurationProvider, storeProvider, clientProvider, repositoryProvider,gatewayProvider,busProvider,cacheProvider);
  }

  /**
   * Unlike get(), create resolves nothing; the providers are only consulted when get() runs.
   */
  public static ChatViewModelFactory create(Provider<Context> appProvider,
                                            Provider<WebSocketReconnectService> presenterProvider,
                                            Provider<ConfigurationFacade> configurationProvider,
                                            Provider<KeyStoreCipher> storeProvider,
                                            Provider<DeviceManager> clientProvider,
                                            Provider<AccountManager> realmProvider,
                                            Provider<ConnectionLifecycle> gatewayProvider,
                                            Provider<ConnectionStateManager> busProvider,
                                            Provider<UserAccountSync> cacheProvider){
		return new ChatViewModelFactory(appProvider,presenterProvider,configurationProvider,storeProvider,clientProvider,realmProvider,gatewayProvider,busProvider,cacheProvider);
	}

  public static SocketManager newInstance(Provider<Context> appProvider,
                                          Provider<WebSocketReconnectService> presenterProvider,
                                          Provider<ConfigurationFacade> configurationProvider,
                                          Provider<KeyStoreCipher> storeProvider,
                                          Provider<DeviceManager> clientProvider,
                                          Provider<AccountManager> realmProvider,
                                          Provider<ConnectionLifecycle> gatewayProvider,
                                          Provider<ConnectionStateManager> busProvider,
                                          Provider<UserAccountSync> cacheProvider){
		// Providers are resolved left to right; if one throws, the earlier values have already
		// been fetched and no SocketManager is built.
		return new SocketManager(appProvider.get(),presenterProvider.get(),configurationProvider.get(),storeProvider.get(),clientProvider.get(),realmProvider.get(),gatewayProvider.get(),busProvider.get(),cacheProvider.get());
	}


}
