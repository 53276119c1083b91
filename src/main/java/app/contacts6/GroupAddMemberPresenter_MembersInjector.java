/*
 * Dagger members injector that sets the service, configuration and userRepository fields of a
 * GroupAddMemberPresenter from three providers. injectMembers calls get on each provider for every
 * injection, so each provider's scope decides whether instances are shared. The static inject
 * methods set one field each and can also be called on their own.
 */
package app.contacts6;

import app.group.GroupActionService;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.chats.group.info.member.add.GroupAddMemberPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupAddMemberPresenter_MembersInjector implements MembersInjector<GroupAddMemberPresenter> {
    /**
     * Held unresolved; nothing is fetched until injectMembers runs.
     */
    private final Provider<GroupActionService> serviceProvider;
    private final Provider<ConfigurationFacade> configurationProvider;
    private final Provider<CurrentUserHolder> userRepositoryProvider;

    public GroupAddMemberPresenter_MembersInjector(Provider<GroupActionService> serviceProvider,
            Provider<ConfigurationFacade> configurationProvider, Provider<CurrentUserHolder> userRepositoryProvider) {
        this.serviceProvider = serviceProvider;
        this.configurationProvider = configurationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    /**
     * Factory used in place of the constructor, taking the same providers in the same order.
     */
    public static MembersInjector<GroupAddMemberPresenter> create(Provider<GroupActionService> serviceProvider,
            Provider<ConfigurationFacade> configurationProvider, Provider<CurrentUserHolder> userRepositoryProvider) {
        return new GroupAddMemberPresenter_MembersInjector(serviceProvider, configurationProvider, userRepositoryProvider);
    }

    @Override
    public void injectMembers(GroupAddMemberPresenter instance) {
        // Fields are set in this order, each with a value obtained just before its assignment; a
        // provider that throws leaves the later fields unset.
        injectService(instance, serviceProvider.get());
        injectConfiguration(instance, configurationProvider.get());
        injectUserRepository(instance, userRepositoryProvider.get());
    }

    /**
     * Writes the field directly with no null check, so the field must be reachable from this
     * package.
     */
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
