/*
 * Fills in the dependencies of an AccountPresenter by assigning its fields directly, with one
 * static method per field. The instance method injectMembers always throws, so callers must call
 * the static methods themselves. Nothing here checks that every field gets set or fixes an order.
 * Each method overwrites its field, so a second call replaces the earlier value.
 */
package app.account.view;

import app.account.AccountService;
import app.account.SocialConnectionManager;

import account.AccountManager;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.UserRepository;
import com.gardavio.artos.milchat.flow.settings.account.AccountPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

public final class AccountPresenterMembersInjector implements MembersInjector<AccountPresenter> {

  /**
   * The router field takes an AccountService, and navigator takes an AccountManager; the parameter
   * types, not the field names, decide what goes in.
   */
  public static void injectRouter(AccountPresenter instance, AccountService router) {
    instance.router = router;
  }

  public static void injectContext(AccountPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectNavigator(AccountPresenter instance, AccountManager navigator) {
    instance.navigator = navigator;
  }

  public static void injectInteractor(AccountPresenter instance, SocialConnectionManager interactor) {
    instance.interactor = interactor;
  }

  public static void injectConfiguration(AccountPresenter instance,
      ConfigurationFacade configuration) {
    instance.configuration = configuration;
  }

  public static void injectUserRepository(AccountPresenter instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  @Override
  public void injectMembers(AccountPresenter instance) {
    // Members are only set through the static inject methods.
    throw new UnsupportedOperationException();
  }
}
