package onboarding.raltetix.view;

import app.account.AccountService;

import android.content.Context;

import com.gardavio.artos.milchat.flow.onboarding.navigation.attach_email.response.RalteTixResponsePresenter;

import dagger.MembersInjector;

/**
 * Writes the presenter's fields directly, so accountService and context must stay public; each
 * method sets exactly one field.
 */
public final class RalteTixResponsePresenterMembersInjector
        implements MembersInjector<RalteTixResponsePresenter> {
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
