package app.failure;

import app.layer.service.LayerInteractor;
import app.layer.service.LayerMemberManager;
import app.layer.service.MapObjectService;

import app.mapevent.MapEventDispatcher;

import android.content.Context;

import com.gardavio.artos.milchat.flow.map.objects.cached.ObjectsCachedPresenter;

import dagger.MembersInjector;

import cydazo.storage.CydaZoTargetDao;

public final class ObjectsCachedPresenterInjector implements MembersInjector<ObjectsCachedPresenter> {
  public static void injectContext(ObjectsCachedPresenter instance, Context context) {
    instance.context = context;
  }

  /**
   * Parameter names do not match the fields. The interactor goes into layerService, the repository
   * into layerUserService and the notifier into mapEventService.
   */
  public static void injectInteractor(ObjectsCachedPresenter instance,
                                      LayerInteractor interactor) {
    instance.layerService = interactor;
  }

  public static void injectRepository(ObjectsCachedPresenter instance,
                                      LayerMemberManager repository) {
    instance.layerUserService = repository;
  }

  public static void injectNotifier(ObjectsCachedPresenter instance,
                                    MapEventDispatcher notifier) {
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
