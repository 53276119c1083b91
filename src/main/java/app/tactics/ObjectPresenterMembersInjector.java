/*
 * Performs field injection for ObjectPresenter. Six Providers are kept at construction, and
 * injectMembers calls get() on each in a fixed order. Each result goes to a static setter that
 * writes one presenter field directly. Setter names follow the provider names rather than the
 * fields they fill: injectDispatcher writes layerMemberRepository, injectNetworkGateway writes
 * layerService, injectNotifier writes objectService and injectConfiguration writes
 * userConfigurationManager.
 */
package app.tactics;

import android.content.Context;

import app.layer.LayerMemberStore;
import app.layer.service.LayerInteractor;
import app.layer.service.MapObjectService;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.map.objects.create.ObjectPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ObjectPresenterMembersInjector implements MembersInjector<ObjectPresenter> {
  public ObjectPresenterMembersInjector(Provider<Context> context,
      Provider<LayerMemberStore> dispatcher, Provider<LayerInteractor> networkGateway,
      Provider<MapObjectService> notifier, Provider<ConfigurationFacade> conf,
      Provider<CurrentUserHolder> userRepository) {
    this.context = context;
    this.dispatcher = dispatcher;
    this.networkGateway = networkGateway;
    this.notifier = notifier;
    this.conf = conf;
    this.userRepository = userRepository;
  }

  @Override
  public void injectMembers(ObjectPresenter instance) {
    // Fields are filled one at a time in this order, so if a provider throws, the fields assigned
    // before it stay set and the ones after it stay unset.
    injectContext(instance, context.get());
    injectDispatcher(instance, dispatcher.get());
    injectNetworkGateway(instance, networkGateway.get());
    injectNotifier(instance, notifier.get());
    injectConfiguration(instance, conf.get());
    injectUserRepository(instance, userRepository.get());
  }

  /**
   * ObjectPresenter is in another package and its field is assigned directly here, so the field
   * must be public; no null check is made.
   */
  public static void injectContext(ObjectPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectDispatcher(ObjectPresenter instance, LayerMemberStore dispatcher) {
    instance.layerMemberRepository = dispatcher;
  }

  public static void injectNetworkGateway(ObjectPresenter instance, LayerInteractor networkGateway) {
    instance.layerService = networkGateway;
  }

  public static void injectNotifier(ObjectPresenter instance, MapObjectService notifier) {
    instance.objectService = notifier;
  }

  /**
   * The conf provider supplies a ConfigurationFacade, which ends up in the presenter's
   * userConfigurationManager field.
   */
  public static void injectConfiguration(ObjectPresenter instance, ConfigurationFacade conf) {
    instance.userConfigurationManager = conf;
  }

  public static void injectUserRepository(ObjectPresenter instance,
      CurrentUserHolder userRepository) {
    instance.userRepository = userRepository;
  }

  /**
   * The injector holds Providers rather than instances, so each injection obtains its values when
   * it runs, not when the injector is built.
   */
  private final Provider<Context> context;

  private final Provider<LayerMemberStore> dispatcher;

  private final Provider<LayerInteractor> networkGateway;

  private final Provider<MapObjectService> notifier;

  private final Provider<ConfigurationFacade> conf;

  private final Provider<CurrentUserHolder> userRepository;
}
