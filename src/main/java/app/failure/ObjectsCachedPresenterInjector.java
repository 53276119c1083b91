/*
 * Sets the six dependency fields of an ObjectsCachedPresenter. injectMembers resolves each held
 * provider once and passes the value to a static setter that writes one public field of the
 * presenter. Several setters write to fields whose names differ from the setter's own name. The
 * assignments below, not the method names, tell which presenter field is filled.
 */
package app.failure;

import app.layer.service.LayerInteractor;
import app.layer.service.LayerMemberManager;
import app.layer.service.MapObjectService;

import app.mapevent.MapEventDispatcher;

import android.content.Context;

import com.gardavio.artos.milchat.flow.map.objects.cached.ObjectsCachedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import cydazo.storage.CydaZoTargetDao;

public final class ObjectsCachedPresenterInjector implements MembersInjector<ObjectsCachedPresenter> {
  private final Provider<Context> contextProvider;

  /**
   * Provider names follow an interactor, repository, notifier and router scheme, while the
   * presenter fields they fill are layerService, layerUserService, mapEventService,
   * objectRepository and objectService.
   */
  private final Provider<LayerInteractor> interactorProvider;

  private final Provider<LayerMemberManager> repositoryProvider;

  private final Provider<MapEventDispatcher> notifierProvider;

  private final Provider<CydaZoTargetDao> routerProvider;

  private final Provider<MapObjectService> routerAdapterProvider;

  public ObjectsCachedPresenterInjector(Provider<Context> contextProvider,
                                        Provider<LayerInteractor> interactorProvider,
                                        Provider<LayerMemberManager> repositoryProvider,
                                        Provider<MapEventDispatcher> notifierProvider,
                                        Provider<CydaZoTargetDao> routerProvider,
                                        Provider<MapObjectService> routerAdapterProvider) {
    this.contextProvider = contextProvider;
    this.interactorProvider = interactorProvider;
    this.repositoryProvider = repositoryProvider;
    this.notifierProvider = notifierProvider;
    this.routerProvider = routerProvider;
    this.routerAdapterProvider = routerAdapterProvider;
  }

  @Override
  public void injectMembers(ObjectsCachedPresenter instance) {
    injectContext(instance, contextProvider.get());
    injectInteractor(instance, interactorProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectNotifier(instance, notifierProvider.get());
    injectRouter(instance, routerProvider.get());
    injectRouterAdapter(instance, routerAdapterProvider.get());
  }

  public static void injectContext(ObjectsCachedPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectInteractor(ObjectsCachedPresenter instance,
                                      LayerInteractor interactor) {
    // The LayerInteractor goes into the presenter's layerService field, and the LayerMemberManager
    // below goes into layerUserService.
    instance.layerService = interactor;
  }

  public static void injectRepository(ObjectsCachedPresenter instance,
                                      LayerMemberManager repository) {
    instance.layerUserService = repository;
  }

  public static void injectNotifier(ObjectsCachedPresenter instance,
                                    MapEventDispatcher notifier) {
    // The MapEventDispatcher is stored in a field called mapEventService.
    instance.mapEventService = notifier;
  }

  /**
   * The CydaZoTargetDao lands in objectRepository, and the MapObjectService below lands in
   * objectService, despite their router names.
   */
  public static void injectRouter(ObjectsCachedPresenter instance,
                                  CydaZoTargetDao router) {
    instance.objectRepository = router;
  }

  public static void injectRouterAdapter(ObjectsCachedPresenter instance,
                                         MapObjectService routerAdapter) {
    instance.objectService = routerAdapter;
  }
}
