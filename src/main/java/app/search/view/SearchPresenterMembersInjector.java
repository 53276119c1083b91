/*
 * Fills in a LayerSearchPresenter's interactor and userRepository fields through static methods
 * that assign them directly. injectMembers always throws, so the caller must use the static
 * methods. Each call overwrites the field it sets.
 */
package app.search.view;

import app.layer.service.LayerInteractor;

import com.gardavio.artos.milchat.data.repository.user.UserRepository;
import com.gardavio.artos.milchat.flow.map.layers.search.LayerSearchPresenter;

import dagger.MembersInjector;

public final class SearchPresenterMembersInjector implements MembersInjector<LayerSearchPresenter> {

  public static void injectInteractor(LayerSearchPresenter instance, LayerInteractor interactor) {
    instance.interactor = interactor;
  }

  public static void injectUserRepository(LayerSearchPresenter instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  @Override
  public void injectMembers(LayerSearchPresenter instance) {
    // Members are only set through the static inject methods.
    throw new UnsupportedOperationException();
  }
}
