package com.gardavio.artos.milchat.flow.settings.password;

import android.content.Context;

import dagger.MembersInjector;

import account.AccountManager;

/**
 * Writes the presenter's fields directly, so those fields must not be private.
 */
public final class PasswordPresenterMembersInjector implements MembersInjector<PasswordPresenter> {
  public static void injectContext(PasswordPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSecureService(PasswordPresenter instance, AccountManager secureService) {
    instance.secureService = secureService;
  }
}
