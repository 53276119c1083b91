/*
 * Dagger members injector for RalteTixResponsePresenter. injectMembers resolves an AccountService
 * and then a Context from its providers and assigns them to the presenter's accountService and
 * context fields. It does this through static setters, which can also be called on their own.
 */
package onboarding.raltetix.view;

import app.account.AccountService;

import android.content.Context;

import com.gardavio.artos.milchat.flow.onboarding.navigation.attach_email.response.RalteTixResponsePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RalteTixResponsePresenterMembersInjector
        implements MembersInjector<RalteTixResponsePresenter> {
  private final Provider<AccountService> accountServiceProvider;

  private final Provider<Context> contextProvider;

  public RalteTixResponsePresenterMembersInjector(Provider<AccountService> accountServiceProvider,
        Provider<Context> contextProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(RalteTixResponsePresenter instance) {
    // Providers are queried on every injection, so the injected instances depend on how those
    // providers are scoped.
    injectRouter(instance, accountServiceProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectRouter(
          RalteTixResponsePresenter instance,
          AccountService accountService) {
      instance.accountService = accountService;
  }

  public static void injectContext(
          RalteTixResponsePresenter instance,
          Context context) {
      instance.context = context;
  }
}
