/*
 * Dagger members injector that fills six fields of an ObjectChooserPresenter from providers. The
 * constructor and the static create factory only store the providers. Each injectMembers call then
 * asks every provider for a value and assigns it through the matching static inject method;
 * generated components can also call those methods one field at a time. Field names and provider
 * names differ from the injected types, so match each provider to its field by the inject method
 * rather than by name.
 */
package app.cydazo;

import contacts.UserNameResolver;

import app.layer.service.LayerInteractor;

import android.content.Context;

import com.gardavio.artos.milchat.flow.map.objects.chooser.ObjectChooserPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.factory2.ChatMessageGroupService;

import app.chat.resend.ChatMessageService;

import app.layer.service.MapObjectService;

public final class ObjectChooserPresenterMembersInjector
    implements MembersInjector<ObjectChooserPresenter> {
  /**
   * Supplies ChatMessageGroupService for the presenter's interactor field.
   */
  private final Provider<ChatMessageGroupService> interactorProvider;

  private final Provider<ChatMessageService> navigatorProvider;

  private final Provider<UserNameResolver> mapperProvider;

  private final Provider<Context> contextProvider;

  /**
   * Supplies LayerInteractor for the resourceProvider field; schedulersProvider below supplies
   * MapObjectService for the schedulers field.
   */
  private final Provider<LayerInteractor> resourceProviderProvider;

  private final Provider<MapObjectService> schedulersProvider;

  public ObjectChooserPresenterMembersInjector(
      Provider<ChatMessageGroupService> interactorProvider,
      Provider<ChatMessageService> navigatorProvider,
      Provider<UserNameResolver> mapperProvider,
      Provider<Context> contextProvider,
      Provider<LayerInteractor> resourceProviderProvider,
      Provider<MapObjectService> schedulersProvider) {
    this.interactorProvider = interactorProvider;
    this.navigatorProvider = navigatorProvider;
    this.mapperProvider = mapperProvider;
    this.contextProvider = contextProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.schedulersProvider = schedulersProvider;
  }

  public static MembersInjector<ObjectChooserPresenter> create(
      Provider<ChatMessageGroupService> interactorProvider,
      Provider<ChatMessageService> navigatorProvider,
      Provider<UserNameResolver> mapperProvider,
      Provider<Context> contextProvider,
      Provider<LayerInteractor> resourceProviderProvider,
      Provider<MapObjectService> schedulersProvider) {
    return new ObjectChooserPresenterMembersInjector(
        interactorProvider,
        navigatorProvider,
        mapperProvider,
        contextProvider,
        resourceProviderProvider,
        schedulersProvider);
  }

  @Override
  public void injectMembers(ObjectChooserPresenter instance) {
    // Providers are read once per call in this order, so whether the presenter gets a shared or a
    // new instance depends on each provider's scope. If a get fails, the fields assigned before it
    // stay set.
    injectInteractor(instance, interactorProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectMapper(instance, mapperProvider.get());
    injectContext(instance, contextProvider.get());
    injectResourceProvider(instance, resourceProviderProvider.get());
    injectSchedulers(instance, schedulersProvider.get());
  }

  /**
   * No null check is made: a null argument is stored as is.
   */
  public static void injectInteractor(
      ObjectChooserPresenter instance, ChatMessageGroupService interactor) {
    instance.interactor = interactor;
  }

  public static void injectNavigator(
      ObjectChooserPresenter instance, ChatMessageService navigator) {
    instance.navigator = navigator;
  }

  public static void injectMapper(ObjectChooserPresenter instance, UserNameResolver mapper) {
    instance.mapper = mapper;
  }

  public static void injectContext(ObjectChooserPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectResourceProvider(
      ObjectChooserPresenter instance, LayerInteractor resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }

  public static void injectSchedulers(
      ObjectChooserPresenter instance, MapObjectService schedulers) {
    instance.schedulers = schedulers;
  }
}
