/*
 * Sets the userRepository field of a NotificationsPresenter to the repository captured at
 * construction. Every presenter injected through one instance therefore shares that same
 * repository. The static injectUserRepository lets a caller assign any repository directly.
 */
package app.mvp.message;

import com.gardavio.artos.milchat.data.repository.user.UserRepository;
import com.gardavio.artos.milchat.flow.settings.notifications.NotificationsPresenter;

import dagger.MembersInjector;

public final class NotificationsPresenter_MembersInjector implements MembersInjector<NotificationsPresenter> {

    /**
     * Holds a value rather than a Provider, so no lookup happens at injection time.
     */
    private final UserRepository userRepository;

    public NotificationsPresenter_MembersInjector(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    @Override
    public void injectMembers(NotificationsPresenter instance) {
        injectUserRepository(instance, userRepository);
    }

    public static void injectUserRepository(NotificationsPresenter instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }

}
