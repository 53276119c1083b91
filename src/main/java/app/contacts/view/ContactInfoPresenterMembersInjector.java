/*
 * Copies six dependencies from providers into a ContactInfoPresenter's fields, so the presenter
 * can use them without receiving them through its constructor. The constructor only stores the
 * providers. Nothing is fetched until injectMembers runs: it calls get() on each provider once and
 * hands each result to one static setter per field, in a fixed order. The static setters write the
 * fields directly, so they can also be called on their own, for instance to put test doubles into
 * a presenter built by hand.
 */
package app.contacts.view;

import app.di.factory2.TypingRepository;

import contacts.ContactManager;
import contacts.UserNameResolver;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.contacts.info.ContactInfoPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactInfoPresenterMembersInjector implements
    MembersInjector<ContactInfoPresenter> {
  private final Provider<TypingRepository> typingRepositoryProvider;
  private final Provider<UserNameResolver> userNameResolverProvider;
  private final Provider<ContactManager> contactManagerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<ConfigurationFacade> configurationFacadeProvider;
  private final Provider<CurrentUserHolder> currentUserHolderProvider;

  /**
   * Only stores the six providers; calling get() is deferred, so building this injector does not
   * create any dependency.
   */
  public ContactInfoPresenterMembersInjector(Provider<TypingRepository> typingRepositoryProvider,
      Provider<UserNameResolver> userNameResolverProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Context> contextProvider,
      Provider<ConfigurationFacade> configurationFacadeProvider,
      Provider<CurrentUserHolder> currentUserHolderProvider) {
    this.typingRepositoryProvider = typingRepositoryProvider;
    this.userNameResolverProvider = userNameResolverProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.contextProvider = contextProvider;
    this.configurationFacadeProvider = configurationFacadeProvider;
    this.currentUserHolderProvider = currentUserHolderProvider;
  }

  @Override
  public void injectMembers(ContactInfoPresenter instance) {
    injectRouter(instance, typingRepositoryProvider.get());
    injectResourceProvider(instance, userNameResolverProvider.get());
    injectInteractor(instance, contactManagerProvider.get());
    injectContext(instance, contextProvider.get());
    injectSettings(instance, configurationFacadeProvider.get());
    injectUserRepository(instance, currentUserHolderProvider.get());
  }

  /**
   * Writes the typingRepository field directly. Because this setter sits in a different package
   * from ContactInfoPresenter, that field has to be public.
   */
  public static void injectRouter(ContactInfoPresenter contactInfoPresenter,
                                  TypingRepository typingRepository) {
    contactInfoPresenter.typingRepository = typingRepository;
  }

  public static void injectResourceProvider(ContactInfoPresenter contactInfoPresenter,
                                            UserNameResolver userNameResolver) {
    contactInfoPresenter.userNameResolver= userNameResolver;
  }

  public static void injectInteractor(ContactInfoPresenter contactInfoPresenter,
                                      ContactManager contactManager) {
    contactInfoPresenter.contactManager = contactManager;
  }

  public static void injectContext(ContactInfoPresenter contactInfoPresenter,
                                      Context context) {
    contactInfoPresenter.context = context;
  }
  public static void injectSettings(ContactInfoPresenter contactInfoPresenter,
                                      ConfigurationFacade configurationFacade) {
    contactInfoPresenter.configurationFacade = configurationFacade;
  }

  public static void injectUserRepository(ContactInfoPresenter contactInfoPresenter,
                                      CurrentUserHolder currentUserHolder) {
    contactInfoPresenter.currentUserHolder = currentUserHolder;
  }

}
