package app.chatlist;

import app.map.io.LayerImporter;

import contacts.UserNameResolver;

import android.content.Context;

import com.gardavio.artos.milchat.flow.map.layers.add.LayerImportPresenter;

import dagger.MembersInjector;

/**
 * The static methods assign presenter fields directly, so those fields must stay non-private and
 * keep these exact names. Each parameter's type is what gets injected, whatever the field is
 * called.
 */
public final class LayerImportPresenter_MembersInjector implements MembersInjector<LayerImportPresenter> {
  public static void injectLayerRepository(LayerImportPresenter instance,
      UserNameResolver layerRepository) {
    instance.layerRepository = layerRepository;
  }

  public static void injectContext(LayerImportPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectLayerImportUseCase(LayerImportPresenter instance,
      LayerImporter layerImportUseCase) {
    instance.layerImportUseCase = layerImportUseCase;
  }
}
