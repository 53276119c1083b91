/*
 * Fills the dependency fields of an already built KmlAttachmentPresenter for Dagger. Seven
 * providers are captured at construction, and injectMembers pulls one object from each and hands
 * it to a static setter, which writes it straight into a presenter field. The presenter sits in
 * another package, so those fields must be public and non-final for these assignments to compile.
 * Each setter's target is fixed by its body, not its name: for example, setResultNotifier fills
 * layerImporter.
 */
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

import javax.inject.Provider;

public final class KmlAttachmentPresenterInjector   implements MembersInjector<KmlAttachmentPresenter> {
  private final Provider<ShareMessageSender> navigatorProvider;
  private final Provider<Context> contextProvider;
  private final Provider<LayerImporter> layerImporterProvider;
  private final Provider<LayerInteractor> layerInteractorProvider;
  private final Provider<MapObjectService> mapObjectServiceProvider;
  private final Provider<RouteImporter> routeImporterProvider;
  private final Provider<TrackUseCase> trackUseCaseProvider;

  public KmlAttachmentPresenterInjector(Provider<ShareMessageSender> navigatorProvider,
      Provider<Context> contextProvider, Provider<LayerImporter> layerImporterProvider,
      Provider<LayerInteractor> layerInteractorProvider,
      Provider<MapObjectService> mapObjectServiceProvider,
      Provider<RouteImporter> routeImporterProvider, Provider<TrackUseCase> trackUseCaseProvider) {
    this.navigatorProvider = navigatorProvider;
    this.contextProvider = contextProvider;
    this.layerImporterProvider = layerImporterProvider;
    this.layerInteractorProvider = layerInteractorProvider;
    this.mapObjectServiceProvider = mapObjectServiceProvider;
    this.routeImporterProvider = routeImporterProvider;
    this.trackUseCaseProvider = trackUseCaseProvider;
  }

  @Override
  public void injectMembers(KmlAttachmentPresenter instance) {
    // Each provider is asked once per call, and how that binding is scoped decides whether get
    // returns a new or a shared object. Nothing here checks for null, so a null from a provider
    // lands in the field.
    setNavigator(instance, navigatorProvider.get());
    setContext(instance, contextProvider.get());
    setResultNotifier(instance, layerImporterProvider.get());
    setLayerRepository(instance, layerInteractorProvider.get());
    // setTrackRepository takes the MapObjectService, setFileStorage the RouteImporter and
    // setAnalytics the TrackUseCase, and each writes only the one field its body names.
    setTrackRepository(instance, mapObjectServiceProvider.get());
    setFileStorage(instance, routeImporterProvider.get());
    setAnalytics(instance, trackUseCaseProvider.get());
  }

  /**
   * Being static, it needs no injector instance and can set one dependency on its own, overwriting
   * whatever the field held.
   */
  public static void setNavigator(final KmlAttachmentPresenter instance, ShareMessageSender navigator) {
    instance.navigator = navigator;
  }

  public static void setContext(final KmlAttachmentPresenter instance, Context context) {
    instance.context = context;
  }

  public static void setResultNotifier(final KmlAttachmentPresenter instance, LayerImporter resultNotifier) {
    instance.layerImporter = resultNotifier;
  }

  public static void setLayerRepository(final KmlAttachmentPresenter instance, LayerInteractor layerRepository) {
    instance.layerInteractor = layerRepository;
  }

  public static void setTrackRepository(final KmlAttachmentPresenter instance, MapObjectService trackRepository) {
    instance.mapObjectService = trackRepository;
  }

  public static void setFileStorage(final KmlAttachmentPresenter instance, RouteImporter fileStorage) {
    instance.routeImporter = fileStorage;
  }

  public static void setAnalytics(final KmlAttachmentPresenter instance, TrackUseCase trackUseCase) {
    instance.trackUseCase = trackUseCase;
  }
}
