/*
 * Sets five dependencies of SettingsHelpPresenter by assigning its fields directly: contact
 * manager, Context, remote config manager, configuration facade and current-user holder.
 * injectMembers does nothing, so the static methods are the only place here where these fields get
 * set. Each method is independent of the others and may be called in any order. The presenter is
 * in another package, so each field written must be public.
 */
package app.support;

import app.config.remote.RemoteConfigManager;

import contacts.ContactManager;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.settings.help.SettingsHelpPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

public final class SettingsHelpPresenterInjector implements MembersInjector<SettingsHelpPresenter> {
  @Override
  public void injectMembers(SettingsHelpPresenter instance) {
    // Members are set through the static inject methods below.
  }

  public static void injectContactManager(SettingsHelpPresenter instance,
      ContactManager value) {
    instance.contactManager = value;
  }

  public static void injectContext(SettingsHelpPresenter instance, Context value) {
    instance.context = value;
  }

  public static void injectRemoteConfigManager(SettingsHelpPresenter instance,
      RemoteConfigManager value) {
    instance.remoteConfigManager = value;
  }

  public static void injectConfigurationFacade(SettingsHelpPresenter instance,
      ConfigurationFacade value) {
    instance.configurationFacade = value;
  }

  public static void injectCurrentUserHolder(SettingsHelpPresenter instance,
      CurrentUserHolder value) {
    instance.currentUserHolder = value;
  }
}
