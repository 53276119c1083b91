/*
 * Sets three fields of MapSelectorDialogPresenter by direct assignment: an Android Context, a
 * FrontlineManager and a ConfigurationFacade. injectMembers does nothing, so each static method
 * must be called on its own, in any order. The presenter is in another package, so the fields it
 * writes must be public.
 */
package app.frontline;

import android.content.Context;

import com.gardavio.artos.milchat.flow.map.maps.map_selection.MapSelectorDialogPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

import app.account.factory.FrontlineManager;

public final class MapSelectorDialogPresenterInjector implements MembersInjector<MapSelectorDialogPresenter> {
  @Override
  public void injectMembers(MapSelectorDialogPresenter instance) {
    // Members are set through the static inject methods below.
  }

  public static void injectContext(MapSelectorDialogPresenter instance, Context value) {
    instance.context = value;
  }

  public static void injectFrontlineManager(MapSelectorDialogPresenter instance,
      FrontlineManager value) {
    instance.frontlineManager = value;
  }

  public static void injectConfigurationFacade(MapSelectorDialogPresenter instance,
      ConfigurationFacade value) {
    instance.configurationFacade = value;
  }
}
