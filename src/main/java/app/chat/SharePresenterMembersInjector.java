/*
 * Fills the dependency fields of a SharePresenter in the Dagger members-injection style. Seven
 * providers are stored at construction. Each injectMembers call asks every provider for a value
 * once and assigns it through a matching static helper. The helper and provider names differ from
 * the types they carry: for example, injectUserRepository sets the context field and
 * injectNavigator sets layerInteractor. The provider's name and type, not its helper's name, say
 * which field it fills.
 */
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

import javax.inject.Provider;

public final class SharePresenterMembersInjector implements MembersInjector<SharePresenter> {
  /**
   * Each provider field feeds exactly one presenter field: routerProvider to shareMessageSender,
   * userRepositoryProvider to context, navigatorProvider to layerInteractor, dataSourceProvider to
   * layerMemberManager, interactorProvider to mapObjectService, configurationProvider to
   * configurationFacade, settingsProvider to currentUserHolder.
   */
  private final Provider<ShareMessageSender> routerProvider;

  private final Provider<Context> userRepositoryProvider;

  private final Provider<LayerInteractor> navigatorProvider;

  private final Provider<LayerMemberManager> dataSourceProvider;

  private final Provider<MapObjectService> interactorProvider;

  private final Provider<ConfigurationFacade> configurationProvider;

  private final Provider<CurrentUserHolder> settingsProvider;

  public SharePresenterMembersInjector(Provider<ShareMessageSender> routerProvider,
      Provider<Context> userRepositoryProvider, Provider<LayerInteractor> navigatorProvider,
      Provider<LayerMemberManager> dataSourceProvider, Provider<MapObjectService> interactorProvider,
      Provider<ConfigurationFacade> configurationProvider,
      Provider<CurrentUserHolder> settingsProvider) {
    this.routerProvider = routerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.interactorProvider = interactorProvider;
    this.configurationProvider = configurationProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(SharePresenter instance) {
    // Assigns in a fixed order with one get per provider per call. Injecting twice calls each
    // provider twice and overwrites the fields. If a get throws, the fields after it stay unset.
    injectRouter(instance, routerProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectDataSource(instance, dataSourceProvider.get());
    injectInteractor(instance, interactorProvider.get());
    injectConfiguration(instance, configurationProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  /**
   * The static helpers only assign a field. They can inject a single dependency without a
   * provider, such as a test value.
   */
  public static void injectRouter(SharePresenter instance, ShareMessageSender router) {
    instance.shareMessageSender = router;
  }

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
