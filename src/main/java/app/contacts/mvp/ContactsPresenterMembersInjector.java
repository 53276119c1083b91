/*
 * Static helpers that write a contact manager, a configuration facade and a current-user holder
 * straight onto fields of an existing ContactsPresenter. Each helper sets exactly one field, so
 * they can be called in any order, and a later call for the same field replaces the earlier value.
 */
package app.contacts.mvp;

import contacts.ContactManager;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.contacts.ContactsPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

public final class ContactsPresenterMembersInjector implements MembersInjector<ContactsPresenter> {
  @Override
  public void injectMembers(
      ContactsPresenter contactsPresenter) {
  }

  public static void injectContactsInteractor(
      ContactsPresenter instance,
      ContactManager contactsInteractor) {
    instance.contactManager = contactsInteractor;
  }

  public static void injectConfiguration(ContactsPresenter instance,
      ConfigurationFacade configuration) {
    instance.configuration = configuration;
  }

  public static void injectUserRepository(ContactsPresenter instance,
      CurrentUserHolder userRepository) {
    instance.currentUserHolder = userRepository;
  }
}
