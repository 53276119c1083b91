package app.layer.view2;

import app.layer.service.LayerInteractor;
import app.layer.service.MapObjectService;

import com.gardavio.artos.milchat.flow.chats.conversation.attachments.objects.CydaZoObjectAttachmentPresenter;

import dagger.MembersInjector;

/**
 * Внедрение зависимостей
 */

public final class CydaZoObjectAttachmentPresenterInjector implements MembersInjector<CydaZoObjectAttachmentPresenter> {
  /**
   * Writes the field directly, so the field must be visible from this package. Nothing is checked,
   * and a null is stored as is.
   */
  public static void injectInteractor(CydaZoObjectAttachmentPresenter instance,
                                      LayerInteractor interactor) {
    instance.interactor = interactor;
  }

  public static void injectRouter(CydaZoObjectAttachmentPresenter instance,
                                  MapObjectService router) {
    instance.router = router;
  }
}
