/*
 * Dagger members injector for LayerCreatePresenter that fills three fields from providers given at
 * construction. injectMembers calls get on each provider in turn and passes the result to a static
 * method that assigns one field. layerRepository receives a LayerCreator and authRepository a
 * LayerInteractor.
 */
package app.mapview;

import app.layer.service.LayerCreator;
import app.layer.service.LayerInteractor;

import android.content.Context;

import com.gardavio.artos.milchat.flow.map.layers.create.LayerCreatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LayerCreatePresenterInjector implements MembersInjector<LayerCreatePresenter> {
    private final Provider<Context> contextProvider;

    private final Provider<LayerCreator> layerRepositoryProvider;

    private final Provider<LayerInteractor> authRepositoryProvider;

    public LayerCreatePresenterInjector(Provider<Context> contextProvider,
            Provider<LayerCreator> layerRepositoryProvider,
            Provider<LayerInteractor> authRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.layerRepositoryProvider = layerRepositoryProvider;
        this.authRepositoryProvider = authRepositoryProvider;
    }

    /**
     * A new value is requested from each provider on every call; this class keeps no instance
     * between calls.
     */
    @Override
    public void injectMembers(LayerCreatePresenter instance) {
        injectContext(instance, contextProvider.get());
        injectLayerRepository(instance, layerRepositoryProvider.get());
        injectAuthRepository(instance, authRepositoryProvider.get());
    }

    public static void injectContext(LayerCreatePresenter instance, Context context) {
        instance.context = context;
    }

    public static void injectLayerRepository(LayerCreatePresenter instance, LayerCreator layerRepository) {
        instance.layerRepository = layerRepository;
    }

    public static void injectAuthRepository(LayerCreatePresenter instance, LayerInteractor authRepository) {
        instance.authRepository = authRepository;
    }

}
