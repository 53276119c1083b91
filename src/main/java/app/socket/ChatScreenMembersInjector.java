/*
 * Fills seven fields of a StompSocketListener from providers. injectMembers takes one value from
 * each provider per call and hands it to the matching static inject method, in the order
 * connection state, pre-key fetcher, local data updater, sync manager, configuration, queue
 * dispatcher, reconnect service. The static methods can also set a single field on their own.
 */
package app.socket;

import app.crypto.PreKeyFetcher;
import app.di.factory.QueueDispatcher;
import app.state.ConnectionStateManager;

import com.gardavio.artos.milchat.service.configuration.LocalDataUpdater;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

import sync.SyncManager;

public final class ChatScreenMembersInjector implements MembersInjector<StompSocketListener>
{
	private final Provider<ConfigurationFacade> configurationProvider;
	private final Provider<QueueDispatcher> mapperProvider;
	private final Provider<ConnectionStateManager> busProvider;
	private final Provider<SyncManager> routerProvider;
	private final Provider<PreKeyFetcher> storeProvider;
	private final Provider<LocalDataUpdater> clientProvider;
	private final Provider<WebSocketReconnectService> providerProvider;



	/**
	 * Parameters come in a different order from the field declarations; because all seven provider
	 * types differ, passing them in the wrong order fails to compile.
	 */
	public ChatScreenMembersInjector(Provider<ConnectionStateManager> busProvider,
                                   Provider<PreKeyFetcher> storeProvider,
                                   Provider<LocalDataUpdater> clientProvider,
                                   Provider<SyncManager> routerProvider,
                                   Provider<ConfigurationFacade> configurationProvider,
                                   Provider<QueueDispatcher> mapperProvider,
                                   Provider<WebSocketReconnectService> providerProvider) {
    this.configurationProvider = configurationProvider;
    this.mapperProvider = mapperProvider;
    this.routerProvider = routerProvider;
    this.busProvider = busProvider;
    this.storeProvider = storeProvider;
    this.clientProvider=clientProvider;
    this.providerProvider=providerProvider;
	}


	/**
	 * injectClient takes the PreKeyFetcher from storeProvider, while injectStore takes the
	 * LocalDataUpdater from clientProvider; the types, not the names, tie each provider to its
	 * field.
	 */
	public static void injectClient(StompSocketListener listener, PreKeyFetcher keyFresherService)
	{
		listener.keyFresherService = keyFresherService;
	}

	public static void injectRouter(StompSocketListener listener, SyncManager synchronizeService)
	{
		listener.synchronizeService = synchronizeService;
	}
  
  public static void injectConfiguration(StompSocketListener listener, ConfigurationFacade userConfigurationManager)
	{
		listener.userConfigurationManager = userConfigurationManager;
	}

  public static void injectBus(StompSocketListener listener, ConnectionStateManager appConnectionStateEventService)
	{
		listener.appConnectionStateEventService = appConnectionStateEventService;
	}

	public static void injectMapper(StompSocketListener listener, QueueDispatcher webSocketMessagesQueueService)
	{
		listener.webSocketMessagesQueueService = webSocketMessagesQueueService;
	}
  
  public static void injectStore(StompSocketListener listener, LocalDataUpdater localDataUpdater)
	{
		listener.localDataUpdater = localDataUpdater;
	}
  /**
   * StompSocketListener is in this package, so these fields need only package access, but they
   * must not be final.
   */
  public static void injectProvider(StompSocketListener listener, WebSocketReconnectService webSocketReconnectService){
		listener.webSocketReconnectService
			= webSocketReconnectService;  
	}

  @Override
  public void injectMembers(StompSocketListener instance)
	{
		// get() is called per injection, so each listener gets whatever instance the provider's
		// scope yields; a throwing provider leaves the later fields unset.
		injectBus(instance, busProvider.get());
		injectClient(instance, storeProvider.get());
		injectStore(instance, clientProvider.get());
		injectRouter(instance, routerProvider.get());
		injectConfiguration(instance, configurationProvider.get());
		injectMapper(instance, mapperProvider.get());
		injectProvider(instance, providerProvider.get());
	}
}
