package app.chat;

import app.chat.share.ShareMessageSender;

import app.layer.service.LayerInteractor;
import app.layer.service.LayerMemberManager;
import app.layer.service.MapObjectService;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.chats.share.SharePresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

/**
 * Static setters, one per SharePresenter field. They write fields of a class in another package,
 * so those fields must stay public.
 */
public final class SharePresenterMembersInjector implements MembersInjector<SharePresenter> {
  public static void injectRouter(SharePresenter instance, ShareMessageSender router) {
    instance.shareMessageSender = router;
  }

  /**
   * Parameter names do not match what they carry. Go by the field assigned: this stores a Context
   * in context.
   */
  public static void injectUserRepository(SharePresenter instance, Context userRepository) {
    instance.context = userRepository;
  }

  public static void injectNavigator(SharePresenter instance, LayerInteractor navigator) {
    instance.layerInteractor = navigator;
  }

  public static void injectDataSource(SharePresenter instance, LayerMemberManager dataSource) {
    instance.layerMemberManager = dataSource;
  }

  public static void injectInteractor(SharePresenter instance, MapObjectService interactor) {
    instance.mapObjectService = interactor;
  }

  public static void injectConfiguration(SharePresenter instance, ConfigurationFacade configuration) {
    instance.configurationFacade = configuration;
  }

  public static void injectSettings(SharePresenter instance, CurrentUserHolder settings) {
    instance.currentUserHolder = settings;
  }
}
