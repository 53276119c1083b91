/*
 * Static helpers that each assign one collaborator straight into a LayerAddMemberPresenter field,
 * with no null check. injectMembers itself assigns nothing, so within this code the presenter's
 * fields are set only through these helpers.
 */
package app.contacts3;

import app.layer.service.LayerCreator;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.map.layers.create.member.LayerAddMemberPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

public final class LayerAddMemberPresenterMembersInjector implements MembersInjector<LayerAddMemberPresenter> {
    public LayerAddMemberPresenterMembersInjector() {
    }

    @Override
    public void injectMembers(LayerAddMemberPresenter presenter) {
    }

    /**
     * Each helper overwrites any value the field already holds, so calling one twice leaves the
     * last argument in place.
     */
    public static void injectContactsInteractor(LayerAddMemberPresenter presenter, LayerCreator layerCreator) {
        presenter.layerCreator = layerCreator;
    }

    public static void injectConfigurationService(LayerAddMemberPresenter presenter, ConfigurationFacade configurationFacade) {
        presenter.configurationFacade = configurationFacade;
    }

    public static void injectUserRepository(LayerAddMemberPresenter presenter, CurrentUserHolder currentUserHolder) {
        presenter.currentUserHolder = currentUserHolder;
    }
}
