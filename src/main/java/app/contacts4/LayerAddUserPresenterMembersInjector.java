/*
 * Fills the dependency fields of a LayerAddUserPresenter from six providers, in the way of a
 * Dagger MembersInjector once the presenter has been constructed. injectMembers calls get() on
 * each provider and passes the result to one static setter. Each setter writes one field of the
 * presenter. Callers can also use the static setters alone to set a single field without an
 * injector.
 */
package app.contacts4;

import app.layer.service.LayerInteractor;
import app.layer.service.LayerMemberManager;
import app.layer.service.MapObjectService;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.map.layers.info.member.add.LayerAddUserPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LayerAddUserPresenterMembersInjector implements MembersInjector<LayerAddUserPresenter> {
    /**
     * The providers are kept rather than the objects they supply, so every injectMembers call
     * reads them again. Whether that yields fresh or shared instances is up to each provider.
     */
    private final Provider<Context> contextProvider;
    private final Provider<LayerInteractor> layerInteractorProvider;
    private final Provider<LayerMemberManager> layerMemberManagerProvider;
    private final Provider<MapObjectService> mapObjectServiceProvider;
    private final Provider<ConfigurationFacade> configurationFacadeProvider;
    private final Provider<CurrentUserHolder> currentUserHolderProvider;

    public LayerAddUserPresenterMembersInjector(Provider<Context> contextProvider,
            Provider<LayerInteractor> layerInteractorProvider,
            Provider<LayerMemberManager> layerMemberManagerProvider,
            Provider<MapObjectService> mapObjectServiceProvider,
            Provider<ConfigurationFacade> configurationFacadeProvider,
            Provider<CurrentUserHolder> currentUserHolderProvider) {
        this.contextProvider = contextProvider;
        this.layerInteractorProvider = layerInteractorProvider;
        this.layerMemberManagerProvider = layerMemberManagerProvider;
        this.mapObjectServiceProvider = mapObjectServiceProvider;
        this.configurationFacadeProvider = configurationFacadeProvider;
        this.currentUserHolderProvider = currentUserHolderProvider;
    }

    @Override
    public void injectMembers(LayerAddUserPresenter instance) {
        // Fields are assigned in this fixed order with one provider read each. If a provider
        // throws, injection stops and the later fields stay unset.
        injectContext(instance, contextProvider.get());
        // Setter names do not say what they set: injectAnalytics writes layerInteractor,
        // injectNotifications writes layerMemberManager, injectSettings writes mapObjectService
        // and injectUserRepository writes currentUserHolder.
        injectAnalytics(instance, layerInteractorProvider.get());
        injectNotifications(instance, layerMemberManagerProvider.get());
        injectSettings(instance, mapObjectServiceProvider.get());
        injectAppConfiguration(instance, configurationFacadeProvider.get());
        injectUserRepository(instance, currentUserHolderProvider.get());
    }

    /**
     * The presenter is in another package, so the fields these setters write must be public for
     * the assignments to compile. No null check is made, so a null argument is stored as it is.
     */
    public static void injectContext(LayerAddUserPresenter instance, Context context) {
        instance.context = context;
    }

    public static void injectAnalytics(LayerAddUserPresenter instance, LayerInteractor layerInteractor) {
        instance.layerInteractor = layerInteractor;
    }

    public static void injectNotifications(LayerAddUserPresenter instance, LayerMemberManager layerMemberManager) {
        instance.layerMemberManager = layerMemberManager;
    }

    public static void injectSettings(LayerAddUserPresenter instance, MapObjectService mapObjectService) {
        instance.mapObjectService = mapObjectService;
    }

    public static void injectAppConfiguration(LayerAddUserPresenter instance, ConfigurationFacade configurationFacade) {
        instance.configurationFacade = configurationFacade;
    }

    public static void injectUserRepository(LayerAddUserPresenter instance, CurrentUserHolder currentUserHolder) {
        instance.currentUserHolder = currentUserHolder;
    }
}
