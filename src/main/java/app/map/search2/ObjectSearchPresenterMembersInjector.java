/*
 * Fills seven fields of an existing ObjectSearchPresenter, taking each value from its own Provider
 * passed to the constructor. injectMembers walks the fields in a fixed order, from context to
 * mapper, and calls each provider's get once per injection, so every call can hand the presenter
 * new instances if the providers create them. The public static setters each assign one field,
 * which lets a caller inject a single dependency without going through the providers.
 */
package app.map.search2;

import contacts.UserNameResolver;

import app.layer.LayerMemberStore;

import app.layer.service.MapObjectService;

import app.cache3.PublicCacheState;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.map.objects.search.ObjectSearchPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ObjectSearchPresenterMembersInjector
    implements MembersInjector<ObjectSearchPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<MapObjectService> searchEngineProvider;

  private final Provider<CurrentUserHolder> userRepositoryProvider;

  private final Provider<UserNameResolver> routerProvider;

  private final Provider<ConfigurationFacade> configurationProvider;

  private final Provider<PublicCacheState> objectRepositoryProvider;

  private final Provider<LayerMemberStore> mapperProvider;

  /**
   * The providers are only stored here; nothing is resolved until injectMembers runs, so building
   * the injector creates no dependency.
   */
  public ObjectSearchPresenterMembersInjector(Provider<Context> contextProvider, Provider<MapObjectService> searchEngineProvider, Provider<CurrentUserHolder> userRepositoryProvider, Provider<UserNameResolver> routerProvider, Provider<ConfigurationFacade> configurationProvider, Provider<PublicCacheState> objectRepositoryProvider, Provider<LayerMemberStore> mapperProvider) {
    this.contextProvider = contextProvider;
    this.searchEngineProvider = searchEngineProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.routerProvider = routerProvider;
    this.configurationProvider = configurationProvider;
    this.objectRepositoryProvider = objectRepositoryProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public void injectMembers(ObjectSearchPresenter instance) {
    // If one provider throws, the fields before it are already assigned and the fields after it
    // keep their old values, so a failed injection can leave the presenter partly filled.
    injectContext(instance, contextProvider.get());
    injectSearchEngine(instance, searchEngineProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectRouter(instance, routerProvider.get());
    injectConfiguration(instance, configurationProvider.get());
    injectObjectRepository(instance, objectRepositoryProvider.get());
    injectMapper(instance, mapperProvider.get());
  }

  /**
   * These direct field writes require the presenter's fields to be accessible from this class,
   * which lives in a different package.
   */
  public static void injectContext(ObjectSearchPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSearchEngine(ObjectSearchPresenter instance,
      MapObjectService searchEngine) {
    instance.searchEngine = searchEngine;
  }

  public static void injectUserRepository(ObjectSearchPresenter instance,
      CurrentUserHolder userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectRouter(ObjectSearchPresenter instance, UserNameResolver router) {
    instance.router = router;
  }

  public static void injectConfiguration(ObjectSearchPresenter instance,
      ConfigurationFacade configuration) {
    instance.configuration = configuration;
  }

  public static void injectObjectRepository(ObjectSearchPresenter instance,
      PublicCacheState objectRepository) {
    instance.objectRepository = objectRepository;
  }

  public static void injectMapper(ObjectSearchPresenter instance, LayerMemberStore mapper) {
    instance.mapper = mapper;
  }
}
