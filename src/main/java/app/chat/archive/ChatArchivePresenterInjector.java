/*
 * Sets the four dependencies of ChatArchivePresenter by assigning its fields directly.
 * injectMembers does nothing, so a caller must invoke each static inject method itself. The
 * methods do not depend on each other and may run in any order. The presenter is in another
 * package, so every field written here must be public for this code to compile.
 */
package app.chat.archive;

import app.di.factory2.TypingRepository;

import contacts.UserNameResolver;

import app.group.GroupActionService;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.chats.archive.ChatArchivePresenter;

import dagger.MembersInjector;

public final class ChatArchivePresenterInjector implements MembersInjector<ChatArchivePresenter> {
  @Override
  public void injectMembers(ChatArchivePresenter instance) {
    // Members are set through the static inject methods below.
  }

  /**
   * Plain assignment with no null check, so passing null leaves the presenter's field null.
   */
  public static void injectTypingRepository(ChatArchivePresenter instance,
      TypingRepository value) {
    instance.typingRepository = value;
  }

  public static void injectUserNameResolver(ChatArchivePresenter instance,
      UserNameResolver value) {
    instance.userNameResolver = value;
  }

  public static void injectGroupActionService(ChatArchivePresenter instance,
      GroupActionService value) {
    instance.groupActionService = value;
  }

  public static void injectCurrentUserHolder(ChatArchivePresenter instance,
      CurrentUserHolder value) {
    instance.currentUserHolder = value;
  }
}
