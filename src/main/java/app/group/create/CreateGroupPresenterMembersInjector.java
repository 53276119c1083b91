/*
 * Sets the interactor, context and configuration fields of a CreateGroupPresenter that already
 * exists, taking each value from a Provider passed to the constructor. injectMembers asks every
 * provider again on each call, while the static setters let a caller assign one field directly
 * without a provider.
 */
package app.group.create;

import app.group.GroupManager;

import android.content.Context;

import com.gardavio.artos.milchat.flow.chats.group.create.CreateGroupPresenter;
import com.gardavio.artos.milchat.service.configuration.AppConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateGroupPresenterMembersInjector
    implements MembersInjector<CreateGroupPresenter> {
  private final Provider<GroupManager> interactorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AppConfiguration> configurationProvider;

  public CreateGroupPresenterMembersInjector(Provider<GroupManager> interactorProvider, Provider<Context> contextProvider, Provider<AppConfiguration> configurationProvider) {
    this.interactorProvider = interactorProvider;
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public void injectMembers(CreateGroupPresenter instance) {
    // Fields are set in the order interactor, context, configuration, and each provider is queried
    // just before its field is written, so a throwing provider leaves the later fields unset.
    injectInteractor(instance, interactorProvider.get());
    injectContext(instance, contextProvider.get());
    injectConfiguration(instance, configurationProvider.get());
  }

  public static void injectInteractor(CreateGroupPresenter instance,
      GroupManager interactor) {
    instance.interactor = interactor;
  }

  public static void injectContext(CreateGroupPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectConfiguration(CreateGroupPresenter instance,
      AppConfiguration configuration) {
    instance.configuration = configuration;
  }
}
