/*
 * Sets the two dependency fields of a CydaZoObjectAttachmentPresenter. injectMembers resolves the
 * LayerInteractor and MapObjectService providers once each and hands them to static setters that
 * write the presenter's interactor and router fields directly.
 */
package app.layer.view2;

import app.layer.service.LayerInteractor;
import app.layer.service.MapObjectService;

import com.gardavio.artos.milchat.flow.chats.conversation.attachments.objects.CydaZoObjectAttachmentPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Внедрение зависимостей
 */

public final class CydaZoObjectAttachmentPresenterInjector implements MembersInjector<CydaZoObjectAttachmentPresenter> {
  private final Provider<LayerInteractor> interactorProvider;

  /**
   * Despite its name, this provider supplies a MapObjectService, which the presenter receives in
   * its router field.
   */
  private final Provider<MapObjectService> routerProvider;

  public CydaZoObjectAttachmentPresenterInjector(Provider<LayerInteractor> interactorProvider,
                                                 Provider<MapObjectService> routerProvider) {
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public void injectMembers(CydaZoObjectAttachmentPresenter instance) {
    injectInteractor(instance, interactorProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectInteractor(CydaZoObjectAttachmentPresenter instance,
                                      LayerInteractor interactor) {
    // The direct assignment across packages means the presenter must expose these fields as
    // public.
    instance.interactor = interactor;
  }

  public static void injectRouter(CydaZoObjectAttachmentPresenter instance,
                                  MapObjectService router) {
    instance.router = router;
  }
}
