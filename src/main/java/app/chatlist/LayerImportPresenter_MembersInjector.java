/*
 * Fills three fields of a LayerImportPresenter after it has been built. create wraps three
 * providers, and injectMembers calls get() on each one in a fixed order. Each result goes to a
 * static setter that assigns the presenter field directly, so those fields must stay writable from
 * this class. Field names follow the presenter and not the types: the layerRepository field
 * receives a UserNameResolver.
 */
package app.chatlist;

import app.map.io.LayerImporter;

import contacts.UserNameResolver;

import android.content.Context;

import com.gardavio.artos.milchat.flow.map.layers.add.LayerImportPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LayerImportPresenter_MembersInjector implements MembersInjector<LayerImportPresenter> {
  private final Provider<UserNameResolver> layerRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<LayerImporter> layerImportUseCaseProvider;

  public LayerImportPresenter_MembersInjector(Provider<UserNameResolver> layerRepositoryProvider,
      Provider<Context> contextProvider, Provider<LayerImporter> layerImportUseCaseProvider) {
    this.layerRepositoryProvider = layerRepositoryProvider;
    this.contextProvider = contextProvider;
    this.layerImportUseCaseProvider = layerImportUseCaseProvider;
  }

  public static MembersInjector<LayerImportPresenter> create(
      Provider<UserNameResolver> layerRepositoryProvider, Provider<Context> contextProvider,
      Provider<LayerImporter> layerImportUseCaseProvider) {
    return new LayerImportPresenter_MembersInjector(layerRepositoryProvider, contextProvider,
        layerImportUseCaseProvider);
  }

  @Override
  public void injectMembers(LayerImportPresenter instance) {
    // get() runs on every injectMembers call, so each injection pulls its values from the
    // providers at that moment. If a later get() throws, the fields set before it stay set.
    injectLayerRepository(instance, layerRepositoryProvider.get());
    injectContext(instance, contextProvider.get());
    injectLayerImportUseCase(instance, layerImportUseCaseProvider.get());
  }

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
