/*
 * Supplies a UserRepository to ChatCreatePresenter for Dagger: injectMembers throws on every call,
 * so the presenter's userRepository field stays unset until the static injectUserRepository writes
 * it directly.
 */
package app.chatcreate;

import com.gardavio.artos.milchat.data.repository.user.UserRepository;
import com.gardavio.artos.milchat.flow.chats.create.ChatCreatePresenter;

import dagger.MembersInjector;

public final class ChatCreatePresenterInjector implements MembersInjector<ChatCreatePresenter> {
    @Override
    public void injectMembers(ChatCreatePresenter instance) {
        // Members are injected through the static methods below.
        throw new UnsupportedOperationException();
    }

    public static void injectUserRepository(ChatCreatePresenter instance, UserRepository repository) {
        instance.userRepository = repository;
    }
}
