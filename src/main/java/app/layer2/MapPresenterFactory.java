/*
 * Creates PublicLayerSyncService objects from eight providers: the layer repository, current user,
 * layer interactor and member syncer, along with two x_2 providers and others. newInstance simply
 * calls the constructor, which stores the providers. get() passes them to the static
 * provideInstance, which resolves each one and builds the service. No instance is cached, so each
 * get() returns a new service.
 */
package app.layer2;

import app.di.providers2.ApiRegistry;
import app.di.providers2.ConnectionLifecycle;
import app.layer.LayerRepository;
import app.layer.service.LayerInteractor;
import app.layer.sync.LayerMemberSyncer;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;

import io.reactivex.x_2;

import javax.inject.Provider;

final public class MapPresenterFactory implements Provider {

    private final Provider<ApiRegistry> repository;
    private final Provider<LayerRepository> settings;
    private final Provider<CurrentUserHolder> userRepository;
    private final Provider<LayerInteractor> navigator;
    private final Provider<LayerMemberSyncer> syncService;
    private final Provider<ConnectionLifecycle> preferences;
    private final Provider<x_2> ioScheduler;
    private final Provider<x_2> mainScheduler;

    public static MapPresenterFactory newInstance(
            Provider<ApiRegistry> repository,
            Provider<LayerRepository> settings,
            Provider<CurrentUserHolder> userRepository,
            Provider<LayerInteractor> navigator,
            Provider<LayerMemberSyncer> syncService,
            Provider<ConnectionLifecycle> preferences,
            Provider<x_2> ioScheduler,
            Provider<x_2> mainScheduler
    ) {
        return new MapPresenterFactory(
                repository,
                settings,
                userRepository,
                navigator,
                syncService,
                preferences,
                ioScheduler,
                mainScheduler
        );
    }

    /**
     * Parameter names here do not line up with the field names. The second parameter, named
     * preferences, receives the LayerRepository provider held in settings, and the sixth, named
     * changelogService, receives the ConnectionLifecycle provider held in preferences. Only
     * position and type decide where each value lands.
     */
    public static PublicLayerSyncService provideInstance(
            Provider<ApiRegistry> repository,
            Provider<LayerRepository> preferences,
            Provider<CurrentUserHolder> userRepository,
            Provider<LayerInteractor> navigator,
            Provider<LayerMemberSyncer> syncService,
            Provider<ConnectionLifecycle> changelogService,
            Provider<x_2> ioScheduler,
            Provider<x_2> mainScheduler
    ) {
        // Providers are resolved in parameter order, so any side effects of their get() calls
        // happen in that same order.
        return new PublicLayerSyncService(repository.get(),
                preferences.get(),
                userRepository.get(),
                navigator.get(),
                syncService.get(),
                changelogService.get(),
                ioScheduler.get(),
                mainScheduler.get());
    }

    @Override
    public PublicLayerSyncService get() {
        // The last two arguments are both Provider<x_2>, so keeping ioScheduler before
        // mainScheduler depends on this order and not on the compiler.
        return provideInstance(repository, settings, userRepository, navigator, syncService, preferences,
                ioScheduler,    mainScheduler);
    }

    public MapPresenterFactory(
            Provider<ApiRegistry> repository,
            Provider<LayerRepository> settings,
            Provider<CurrentUserHolder> userRepository,
            Provider<LayerInteractor> navigator,
            Provider<LayerMemberSyncer> syncService,
            Provider<ConnectionLifecycle> preferences,
            Provider<x_2> ioScheduler,
            Provider<x_2> mainScheduler
    ) {
        this.repository = repository;
        this.settings = settings;
        this.userRepository = userRepository;
        this.navigator = navigator;
        this.syncService = syncService;
        this.preferences = preferences;
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
    }
}
