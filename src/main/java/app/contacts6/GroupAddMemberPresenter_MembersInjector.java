package app.contacts6;

import app.group.GroupActionService;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.chats.group.info.member.add.GroupAddMemberPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

/**
 * Static setters that write each dependency straight into the presenter's field. There is no null
 * check, so a null argument is stored as it is.
 */
public final class GroupAddMemberPresenter_MembersInjector implements MembersInjector<GroupAddMemberPresenter> {
    public static void injectService(GroupAddMemberPresenter presenter, GroupActionService service) {
        presenter.service = service;
    }

    public static void injectConfiguration(GroupAddMemberPresenter presenter, ConfigurationFacade configuration) {
        presenter.configuration = configuration;
    }

    public static void injectUserRepository(GroupAddMemberPresenter presenter, CurrentUserHolder userRepository) {
        presenter.userRepository = userRepository;
    }
}
