/*
 * Assembles an AccountManager from twelve injected providers. The factory only stores providers,
 * and nothing is resolved until get() runs. get() hands them to newInstance(), where each provider
 * is asked for its value and the results go by position into the AccountManager constructor. No
 * instance is cached, so every get() builds a new AccountManager with freshly resolved
 * dependencies.
 */
package account;

import android.content.Context;

import app.di.providers2.ApiRegistry;
import app.di.providers2.ConnectionLifecycle;
import app.notification2.AppNotifier;
import app.report.DeliveredMessageReporter;
import app.socket.SocketIntentListener;
import app.state.CallListenerHolder;
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;
import com.gardavio.artos.milchat.service.configuration.UserRealmManager;

import javax.inject.Provider;

public final class ServiceGraphProviderFactory implements Provider {

  /**
   * Field names do not follow the types they carry; for example, trackService holds the
   * ApiRegistry provider. When wiring or changing this factory, match providers by type and
   * position, not by name.
   */
  private final Provider<Context> context;
  private final Provider<ApiRegistry> trackService;
  private final Provider<ConfigurationFacade> configuration;
  private final Provider<AppNotifier> mapService;
  private final Provider<CurrentUserHolder> userRepository;
  private final Provider<UserRealmManager> configurationLoader;
  private final Provider<ConnectionLifecycle> gpsSource;
  private final Provider<DeliveredMessageReporter> syncService;
  private final Provider<SocketIntentListener> locationProvider;
  private final Provider<UserAccountSync> localCache;
  private final Provider<CallListenerHolder> networkClient;
  private final Provider<io.reactivex.x_2> scheduler;

  /**
   * Stores the providers without calling them, so construction does not require any dependency to
   * be available yet.
   */
  public ServiceGraphProviderFactory(Provider<Context> context, Provider<ApiRegistry> trackService, Provider<ConfigurationFacade> configuration, Provider<AppNotifier> mapService, Provider<CurrentUserHolder> userRepository, Provider<UserRealmManager> configurationLoader, Provider<ConnectionLifecycle> gpsSource, Provider<DeliveredMessageReporter> syncService, Provider<SocketIntentListener> locationProvider, Provider<UserAccountSync> localCache, Provider<CallListenerHolder> networkClient, Provider<io.reactivex.x_2> scheduler) {
    this.context = context;
    this.trackService = trackService;
    this.configuration = configuration;
    this.mapService = mapService;
    this.userRepository = userRepository;
    this.configurationLoader = configurationLoader;
    this.gpsSource = gpsSource;
    this.syncService = syncService;
    this.locationProvider = locationProvider;
    this.localCache = localCache;
    this.networkClient = networkClient;
    this.scheduler = scheduler;
  }

  /**
   * Static entry point equal to the constructor, taking the same twelve providers in the same
   * order.
   */
  public static ServiceGraphProviderFactory create(Provider<Context> context, Provider<ApiRegistry> trackService, Provider<ConfigurationFacade> configuration, Provider<AppNotifier> mapService, Provider<CurrentUserHolder> userRepository, Provider<UserRealmManager> configurationLoader, Provider<ConnectionLifecycle> gpsSource, Provider<DeliveredMessageReporter> syncService, Provider<SocketIntentListener> locationProvider, Provider<UserAccountSync> localCache, Provider<CallListenerHolder> networkClient, Provider<io.reactivex.x_2> scheduler) {
    return new ServiceGraphProviderFactory(context, trackService, configuration, mapService, userRepository, configurationLoader, gpsSource, syncService, locationProvider, localCache, networkClient, scheduler);
  }

  /**
   * Java evaluates the get() calls left to right, so the Context provider is resolved first and
   * the io.reactivex.x_2 provider last. If any provider throws, the later ones are not reached and
   * no AccountManager is made.
   */
  public static AccountManager newInstance(Provider<Context> context, Provider<ApiRegistry> trackService, Provider<ConfigurationFacade> configuration, Provider<AppNotifier> mapService, Provider<CurrentUserHolder> userRepository, Provider<UserRealmManager> configurationLoader, Provider<ConnectionLifecycle> gpsSource, Provider<DeliveredMessageReporter> syncService, Provider<SocketIntentListener> locationProvider, Provider<UserAccountSync> localCache, Provider<CallListenerHolder> networkClient, Provider<io.reactivex.x_2> scheduler) {
    return new AccountManager(context.get(), trackService.get(), configuration.get(), mapService.get(), userRepository.get(), configurationLoader.get(), gpsSource.get(), syncService.get(), locationProvider.get(), localCache.get(), networkClient.get(), scheduler.get());
  }

  /**
   * Delegates to newInstance() with the stored providers, so each call resolves them again and
   * returns a new object.
   */
  @Override
  public AccountManager get() {
    return newInstance(context, trackService, configuration, mapService, userRepository, configurationLoader, gpsSource, syncService, locationProvider, localCache, networkClient, scheduler);
  }
}
