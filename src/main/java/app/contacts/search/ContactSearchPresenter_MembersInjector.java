package app.contacts.search;

import contacts.ContactManager;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.contacts.search.ContactSearchPresenter;

import dagger.MembersInjector;

/**
 * Fills ContactSearchPresenter fields from another package. Those fields must therefore stay
 * public, or these assignments stop compiling.
 */
public final class ContactSearchPresenter_MembersInjector implements MembersInjector<ContactSearchPresenter> {
    /**
     * Assigns contactManager, whatever the method name says.
     */
    public static void injectRouter(ContactSearchPresenter instance, ContactManager contactManager) {
        instance.contactManager = contactManager;
    }

    public static void injectUserRepository(ContactSearchPresenter instance, CurrentUserHolder currentUserHolder) {
        instance.currentUserHolder = currentUserHolder;
    }
}
