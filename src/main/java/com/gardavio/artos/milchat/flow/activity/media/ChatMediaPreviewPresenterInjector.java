/*
 * Dagger members injector that fills the four injectable fields of a ChatMediaPreviewPresenter
 * from the providers given to its constructor. injectMembers takes one value from each provider
 * and passes it to the matching static setter, which writes the field directly; a setter can also
 * be called on its own when only one field needs setting.
 */
package com.gardavio.artos.milchat.flow.activity.media;

import app.chat.share.ShareMessageSender;

import contacts.UserNameResolver;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import player.pool.SharedExoPlayerPool;

public final class ChatMediaPreviewPresenterInjector implements MembersInjector<ChatMediaPreviewPresenter> {
  private final Provider<ShareMessageSender> routerProvider;

  private final Provider<UserNameResolver> interactorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedExoPlayerPool> repositoryProvider;

  public ChatMediaPreviewPresenterInjector(Provider<ShareMessageSender> routerProvider,
      Provider<UserNameResolver> interactorProvider, Provider<Context> contextProvider,
      Provider<SharedExoPlayerPool> repositoryProvider) {
    this.routerProvider = routerProvider;
    this.interactorProvider = interactorProvider;
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(ChatMediaPreviewPresenter instance) {
    // Each provider is read once per call, in the order router, interactor, context, repository,
    // so every injection receives whatever instance each provider hands out at that moment.
    injectRouter(instance, routerProvider.get());
    injectInteractor(instance, interactorProvider.get());
    injectContext(instance, contextProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Assigns the field directly, so the presenter's field must stay visible to this package.
   */
  public static void injectRouter(ChatMediaPreviewPresenter instance, ShareMessageSender router) {
    instance.router = router;
  }

  public static void injectInteractor(ChatMediaPreviewPresenter instance,
      UserNameResolver interactor) {
    instance.interactor = interactor;
  }

  public static void injectContext(ChatMediaPreviewPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectRepository(ChatMediaPreviewPresenter instance,
      SharedExoPlayerPool repository) {
    instance.repository = repository;
  }
}
