/*
 * Sets the context and accountService fields of a RalteTixPresenter in the style of a Dagger
 * members injector. injectMembers takes one fresh value from each provider on every call, context
 * first and then the account service, and hands each to a static setter. The static setters assign
 * the fields directly, so those fields must be visible from this class.
 */
package app.raltetix.view;

import app.account.AccountService;

import android.content.Context;

import com.gardavio.artos.milchat.flow.onboarding.navigation.attach_email.RalteTixPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RalteTixPresenterMembersInjector implements MembersInjector<RalteTixPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountService> accountServiceProvider;

  public RalteTixPresenterMembersInjector(Provider<Context> contextProvider,
      Provider<AccountService> accountServiceProvider) {
    this.contextProvider = contextProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public void injectMembers(RalteTixPresenter instance) {
    // Each provider's get() runs once per injectMembers call, so each presenter gets whatever that
    // provider hands out at that moment.
    injectContext(instance, contextProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
  }

  public static void injectContext(RalteTixPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectAccountService(RalteTixPresenter instance, AccountService accountService) {
    instance.accountService = accountService;
  }
}
