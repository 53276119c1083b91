/*
 * Builds GroupMessageRecoverer objects for Dagger. get() forwards the six held providers to
 * newInstance, which resolves each one and passes the results to the recoverer's constructor in
 * order. create wraps the same six providers in a new factory without resolving them. Nothing is
 * cached, so each get() yields a new recoverer.
 */
package app.factory2;

import android.content.Context;

import app.crypto.EncryptedMessageDecryptor;
import app.crypto.PreKeyManager;
import app.di.providers2.ApiRegistry;
import app.di.providers2.ConnectionLifecycle;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GroupMessageRecovererFactory implements Provider<GroupMessageRecoverer> {
  /**
   * Field names do not follow the types: repositoryProvider supplies an ApiRegistry,
   * dataSourceProvider an EncryptedMessageDecryptor, settingsProvider a PreKeyManager and
   * interactorProvider a ConnectionLifecycle.
   */
  private final Provider<ApiRegistry> repositoryProvider;
  private final Provider<Context> contextProvider;
  private final Provider<EncryptedMessageDecryptor> dataSourceProvider;
  private final Provider<PreKeyManager> settingsProvider;
  private final Provider<ConnectionLifecycle> interactorProvider;
  /**
   * Only a single Scheduler is taken here, unlike ChatMessageGroupServiceFactory, which takes two.
   */
  private final Provider<Scheduler> schedulerProvider;

  public GroupMessageRecovererFactory(
      Provider<ApiRegistry> repositoryProvider,
      Provider<Context> contextProvider,
      Provider<EncryptedMessageDecryptor> dataSourceProvider,
      Provider<PreKeyManager> settingsProvider,
      Provider<ConnectionLifecycle> interactorProvider,
      Provider<Scheduler> schedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.settingsProvider = settingsProvider;
    this.interactorProvider = interactorProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static GroupMessageRecovererFactory create(
      Provider<ApiRegistry> repositoryProvider,
      Provider<Context> contextProvider,
      Provider<EncryptedMessageDecryptor> dataSourceProvider,
      Provider<PreKeyManager> settingsProvider,
      Provider<ConnectionLifecycle> interactorProvider,
      Provider<Scheduler> schedulerProvider) {
    return new GroupMessageRecovererFactory(repositoryProvider, contextProvider, dataSourceProvider, settingsProvider, interactorProvider, schedulerProvider);
  }

  /**
   * Asks each provider once per call and passes the results to the GroupMessageRecoverer
   * constructor by position, so the argument order must follow that constructor's parameters.
   */
  public static GroupMessageRecoverer newInstance(
      Provider<ApiRegistry> repositoryProvider,
      Provider<Context> contextProvider,
      Provider<EncryptedMessageDecryptor> dataSourceProvider,
      Provider<PreKeyManager> settingsProvider,
      Provider<ConnectionLifecycle> interactorProvider,
      Provider<Scheduler> schedulerProvider) {
    return new GroupMessageRecoverer(repositoryProvider.get(), contextProvider.get(), dataSourceProvider.get(), settingsProvider.get(), interactorProvider.get(), schedulerProvider.get());
  }

  @Override
  public GroupMessageRecoverer get() {
    return newInstance(repositoryProvider, contextProvider, dataSourceProvider, settingsProvider, interactorProvider, schedulerProvider);
  }
}
