/*
 * Builds LayerChangeProcessor objects, the type several other factories in this package take as a
 * provider, from ten stored providers. The factory itself resolves nothing. get() passes all ten
 * fields to the static provideInstance, which calls get() on each in order and feeds the results
 * to the LayerChangeProcessor constructor. One of its inputs is a LayerChangePusher provider, the
 * type StorageFactory supplies.
 */
package app.layer2;

import app.coordinator.LayerChangeCoordinator;
import app.di.providers2.ConnectionLifecycle;
import app.factory.LayerChangelogLogger;
import app.layer.LayerRepository;
import app.layer.sync.LayerMemberSyncer;
import app.mapevent.MapEventDispatcher;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;

import io.reactivex.x_2;

import javax.inject.Provider;

public final class SyncPresenterFactory implements Provider {
    private final Provider<CurrentUserHolder> userRepository;
    private final Provider<LayerRepository> settings;
    private final Provider<LayerChangelogLogger> chatService;
    private final Provider<LayerMemberSyncer> syncService;
    /**
     * The field names do not match their types: logger holds the LayerChangePusher provider,
     * storage the MapEventDispatcher provider and navigator the LayerChangeCoordinator provider.
     * Only the declared type and position matter.
     */
    private final Provider<LayerChangePusher> logger;
    private final Provider<ConnectionLifecycle> preferences;
    private final Provider<MapEventDispatcher> storage;
    private final Provider<LayerChangeCoordinator> navigator;
    private final Provider<x_2> ioScheduler;
    private final Provider<x_2> mainScheduler;

    public static SyncPresenterFactory newInstance(Provider<CurrentUserHolder> provider, Provider<LayerRepository> provider2, Provider<LayerChangelogLogger> provider3, Provider<LayerMemberSyncer> provider4, Provider<LayerChangePusher> provider5, Provider<ConnectionLifecycle> provider6, Provider<MapEventDispatcher> provider7, Provider<LayerChangeCoordinator> provider8, Provider<x_2> provider9, Provider<x_2> provider10) {
        return new SyncPresenterFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10);
    }

    public static LayerChangeProcessor provideInstance(Provider<CurrentUserHolder> provider, Provider<LayerRepository> provider2, Provider<LayerChangelogLogger> provider3, Provider<LayerMemberSyncer> provider4, Provider<LayerChangePusher> provider5, Provider<ConnectionLifecycle> provider6, Provider<MapEventDispatcher> provider7, Provider<LayerChangeCoordinator> provider8, Provider<x_2> provider9, Provider<x_2> provider10) {
        // Ten providers are resolved left to right and a new LayerChangeProcessor is returned each
        // time, with nothing cached between calls.
        return new LayerChangeProcessor(provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get(), provider6.get(), provider7.get(), provider8.get(), provider9.get(), provider10.get());
    }

    @Override
    public LayerChangeProcessor get() {
        // This order must match provideInstance parameter for parameter. With ten arguments, two
        // of them Provider<x_2>, a slip in the last two positions would still compile.
        return provideInstance(this.userRepository, this.settings, this.chatService, this.syncService, this.logger, this.preferences, this.storage, this.navigator, this.ioScheduler, this.mainScheduler);
    }

    public SyncPresenterFactory(Provider<CurrentUserHolder> provider, Provider<LayerRepository> provider2, Provider<LayerChangelogLogger> provider3, Provider<LayerMemberSyncer> provider4, Provider<LayerChangePusher> provider5, Provider<ConnectionLifecycle> provider6, Provider<MapEventDispatcher> provider7, Provider<LayerChangeCoordinator> provider8, Provider<x_2> provider9, Provider<x_2> provider10) {
        this.userRepository = provider;
        this.settings = provider2;
        this.chatService = provider3;
        this.syncService = provider4;
        this.logger = provider5;
        this.preferences = provider6;
        this.storage = provider7;
        this.navigator = provider8;
        this.ioScheduler = provider9;
        // The constructor copies the references only. No provider is called here, so a provider
        // that cannot yet supply its value does not fail construction.
        this.mainScheduler = provider10;
    }
}
