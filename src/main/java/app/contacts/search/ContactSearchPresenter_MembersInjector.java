/*
 * Fills the contactManager and currentUserHolder fields of an existing ContactSearchPresenter
 * through Dagger's MembersInjector. injectMembers takes one value from each provider and passes it
 * to a static setter. The static setters can also be called directly with ready values, which
 * skips the providers.
 */
package app.contacts.search;

import contacts.ContactManager;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.contacts.search.ContactSearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactSearchPresenter_MembersInjector implements MembersInjector<ContactSearchPresenter> {
    private final Provider<ContactManager> contactManagerProvider;

    private final Provider<CurrentUserHolder> currentUserHolderProvider;

    public ContactSearchPresenter_MembersInjector(Provider<ContactManager> contactManagerProvider,
            Provider<CurrentUserHolder> currentUserHolderProvider) {
        this.contactManagerProvider = contactManagerProvider;
        this.currentUserHolderProvider = currentUserHolderProvider;
    }

    @Override
    public void injectMembers(ContactSearchPresenter instance) {
        // The contact manager is set before the current-user holder. Both providers are asked
        // again on every injection, so a provider that is not scoped gives each presenter its own
        // objects.
        injectRouter(instance, contactManagerProvider.get());
        injectUserRepository(instance, currentUserHolderProvider.get());
    }
    /**
     * The setters write the presenter's fields directly from another package, so those fields must
     * stay public for this to compile.
     */
    public static void injectRouter(ContactSearchPresenter instance, ContactManager contactManager) {
        instance.contactManager = contactManager;
    }

    public static void injectUserRepository(ContactSearchPresenter instance, CurrentUserHolder currentUserHolder) {
        instance.currentUserHolder = currentUserHolder;
    }
}
