package app.fileshare;

import app.chat.share.ShareMessageSender;
import app.layer.service.LayerInteractor;
import app.layer.service.MapObjectService;
import app.map.io.LayerImporter;
import app.map.io.RouteImporter;
import domain.tracks.TrackUseCase;

import android.content.Context;

import com.gardavio.artos.milchat.flow.chats.conversation.attachments.kml.KmlAttachmentPresenter;

import dagger.MembersInjector;

/**
 * The static setters assign the presenter's package-visible fields directly. Setter and parameter
 * names differ from the field each one writes; for example, setAnalytics fills trackUseCase.
 */
public final class KmlAttachmentPresenterInjector   implements MembersInjector<KmlAttachmentPresenter> {

  public static void setNavigator(final KmlAttachmentPresenter instance, ShareMessageSender navigator) {
    instance.navigator = navigator;
  }

  public static void setContext(final KmlAttachmentPresenter instance, Context context) {
    instance.context = context;
  }

  /**
   * Fills layerImporter; no field is named resultNotifier.
   */
  public static void setResultNotifier(final KmlAttachmentPresenter instance, LayerImporter resultNotifier) {
    instance.layerImporter = resultNotifier;
  }

  public static void setLayerRepository(final KmlAttachmentPresenter instance, LayerInteractor layerRepository) {
    instance.layerInteractor = layerRepository;
  }

  /**
   * Fills mapObjectService.
   */
  public static void setTrackRepository(final KmlAttachmentPresenter instance, MapObjectService trackRepository) {
    instance.mapObjectService = trackRepository;
  }

  /**
   * Fills routeImporter.
   */
  public static void setFileStorage(final KmlAttachmentPresenter instance, RouteImporter fileStorage) {
    instance.routeImporter = fileStorage;
  }

  public static void setAnalytics(final KmlAttachmentPresenter instance, TrackUseCase trackUseCase) {
    instance.trackUseCase = trackUseCase;
  }
}
