package app.raltetix.view;

import app.account.AccountService;

import android.content.Context;

import com.gardavio.artos.milchat.flow.onboarding.navigation.attach_email.RalteTixPresenter;

import dagger.MembersInjector;

/**
 * Writes dependencies straight into presenter fields, so those fields must stay non-private for
 * these static setters to compile.
 */
public final class RalteTixPresenterMembersInjector implements MembersInjector<RalteTixPresenter> {

  public static void injectContext(RalteTixPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectAccountService(RalteTixPresenter instance, AccountService accountService) {
    instance.accountService = accountService;
  }
}
