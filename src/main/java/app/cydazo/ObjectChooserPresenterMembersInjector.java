package app.cydazo;

import contacts.UserNameResolver;

import app.layer.service.LayerInteractor;

import android.content.Context;

import com.gardavio.artos.milchat.flow.map.objects.chooser.ObjectChooserPresenter;

import dagger.MembersInjector;

import app.factory2.ChatMessageGroupService;

import app.chat.resend.ChatMessageService;

import app.layer.service.MapObjectService;

/**
 * Each setter writes one presenter field directly. Field names follow the assignments, not the
 * parameter types.
 */
public final class ObjectChooserPresenterMembersInjector
    implements MembersInjector<ObjectChooserPresenter> {
  public static void injectInteractor(
      ObjectChooserPresenter instance, ChatMessageGroupService interactor) {
    instance.interactor = interactor;
  }

  public static void injectNavigator(
      ObjectChooserPresenter instance, ChatMessageService navigator) {
    instance.navigator = navigator;
  }

  /**
   * The UserNameResolver is stored in the mapper field.
   */
  public static void injectMapper(ObjectChooserPresenter instance, UserNameResolver mapper) {
    instance.mapper = mapper;
  }

  public static void injectContext(ObjectChooserPresenter instance, Context context) {
    instance.context = context;
  }

  /**
   * The LayerInteractor is stored in resourceProvider.
   */
  public static void injectResourceProvider(
      ObjectChooserPresenter instance, LayerInteractor resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }

  /**
   * The MapObjectService is stored in schedulers.
   */
  public static void injectSchedulers(
      ObjectChooserPresenter instance, MapObjectService schedulers) {
    instance.schedulers = schedulers;
  }
}
