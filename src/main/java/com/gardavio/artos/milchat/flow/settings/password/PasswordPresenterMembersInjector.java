/*
 * Fills the context and secureService fields of an already built PasswordPresenter from two Dagger
 * providers.
 */
package com.gardavio.artos.milchat.flow.settings.password;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import account.AccountManager;

public final class PasswordPresenterMembersInjector implements MembersInjector<PasswordPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountManager> secureServiceProvider;

  public PasswordPresenterMembersInjector(Provider<Context> contextProvider,
      Provider<AccountManager> secureServiceProvider) {
    this.contextProvider = contextProvider;
    this.secureServiceProvider = secureServiceProvider;
  }

  @Override
  public void injectMembers(PasswordPresenter instance) {
    // Each provider's get is called once per injectMembers call, with context first and then the
    // account manager. The static helpers let a generated component set a single field directly
    // without going through a provider.
    injectContext(instance, contextProvider.get());
    injectSecureService(instance, secureServiceProvider.get());
  }

  public static void injectContext(PasswordPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectSecureService(PasswordPresenter instance, AccountManager secureService) {
    instance.secureService = secureService;
  }
}
