/*
 * Assembles CoordinatorQueueHandler objects from nine providers, all for layer and sync work: an
 * interactor, change fetchers, a user-change syncer, a sync coordinator, resenders and resend
 * services. Like the other factories here, the constructor only keeps the providers, and get()
 * resolves every one per call in declaration order. Its product is the last handler that
 * EightInputFactory passes to QueueDispatcher.
 */
package app.di.factory;

import app.layer.service.LayerInteractor;
import app.layer.sync.LayerUserChangeSyncer;
import app.layer2.LayerChangeFetcher;
import app.layer2.LayerChangeResender;
import app.layer2.LayerResendCoordinator;
import app.sync2.ResendRequestService;
import app.sync2.ResendTargetSyncService;
import app.sync2.TargetChangeFetcher;

import javax.inject.Provider;

import sync.SyncCoordinator;

public final class NineInputFactoryB implements Provider<CoordinatorQueueHandler> {
    /**
     * ContactQueueHandler also receives a LayerInteractor, through EightInputFactoryB. Whether
     * both get the same object depends on the scope of that binding.
     */
    private final Provider<LayerInteractor> layerInteractorProvider;
    /**
     * LayerInteractor is the only provider here that another factory in this package also uses.
     */
    private final Provider<LayerChangeFetcher> layerChangeFetcherProvider;
    private final Provider<LayerUserChangeSyncer> layerUserChangeSyncerProvider;
    private final Provider<TargetChangeFetcher> targetChangeFetcherProvider;
    private final Provider<SyncCoordinator> syncCoordinatorProvider;
    private final Provider<LayerChangeResender> layerChangeResenderProvider;
    private final Provider<LayerResendCoordinator> layerResendCoordinatorProvider;
    private final Provider<ResendTargetSyncService> resendTargetSyncServiceProvider;
    private final Provider<ResendRequestService> resendRequestServiceProvider;

    /**
     * Each argument goes into the field of the same name. No provider is called, and none is
     * checked for null.
     */
    public NineInputFactoryB(Provider<LayerInteractor> layerInteractorProvider, Provider<LayerChangeFetcher> layerChangeFetcherProvider, Provider<LayerUserChangeSyncer> layerUserChangeSyncerProvider, Provider<TargetChangeFetcher> targetChangeFetcherProvider, Provider<SyncCoordinator> syncCoordinatorProvider, Provider<LayerChangeResender> layerChangeResenderProvider, Provider<LayerResendCoordinator> layerResendCoordinatorProvider, Provider<ResendTargetSyncService> resendTargetSyncServiceProvider, Provider<ResendRequestService> resendRequestServiceProvider) {
        this.layerInteractorProvider = layerInteractorProvider;
        this.layerChangeFetcherProvider = layerChangeFetcherProvider;
        this.layerUserChangeSyncerProvider = layerUserChangeSyncerProvider;
        this.targetChangeFetcherProvider = targetChangeFetcherProvider;
        this.syncCoordinatorProvider = syncCoordinatorProvider;
        this.layerChangeResenderProvider = layerChangeResenderProvider;
        this.layerResendCoordinatorProvider = layerResendCoordinatorProvider;
        this.resendTargetSyncServiceProvider = resendTargetSyncServiceProvider;
        this.resendRequestServiceProvider = resendRequestServiceProvider;
    }

    @Override
    public CoordinatorQueueHandler get() {
        // Builds a new CoordinatorQueueHandler on every call. The nine types are all distinct, so
        // the compiler checks the positional order. If any provider throws, no handler is returned
        // and the earlier providers have already been called.
        return new CoordinatorQueueHandler(this.layerInteractorProvider.get(), this.layerChangeFetcherProvider.get(), this.layerUserChangeSyncerProvider.get(), this.targetChangeFetcherProvider.get(), this.syncCoordinatorProvider.get(), this.layerChangeResenderProvider.get(), this.layerResendCoordinatorProvider.get(), this.resendTargetSyncServiceProvider.get(), this.resendRequestServiceProvider.get());
    }

    public static NineInputFactoryB create(Provider<LayerInteractor> layerInteractorProvider, Provider<LayerChangeFetcher> layerChangeFetcherProvider, Provider<LayerUserChangeSyncer> layerUserChangeSyncerProvider, Provider<TargetChangeFetcher> targetChangeFetcherProvider, Provider<SyncCoordinator> syncCoordinatorProvider, Provider<LayerChangeResender> layerChangeResenderProvider, Provider<LayerResendCoordinator> layerResendCoordinatorProvider, Provider<ResendTargetSyncService> resendTargetSyncServiceProvider, Provider<ResendRequestService> resendRequestServiceProvider) {
        // Stores the nine providers without resolving any of them.
        return new NineInputFactoryB(layerInteractorProvider, layerChangeFetcherProvider, layerUserChangeSyncerProvider, targetChangeFetcherProvider, syncCoordinatorProvider, layerChangeResenderProvider, layerResendCoordinatorProvider, resendTargetSyncServiceProvider, resendRequestServiceProvider);
    }

    public static CoordinatorQueueHandler newInstance(Provider<LayerInteractor> layerInteractorProvider, Provider<LayerChangeFetcher> layerChangeFetcherProvider, Provider<LayerUserChangeSyncer> layerUserChangeSyncerProvider, Provider<TargetChangeFetcher> targetChangeFetcherProvider, Provider<SyncCoordinator> syncCoordinatorProvider, Provider<LayerChangeResender> layerChangeResenderProvider, Provider<LayerResendCoordinator> layerResendCoordinatorProvider, Provider<ResendTargetSyncService> resendTargetSyncServiceProvider, Provider<ResendRequestService> resendRequestServiceProvider) {
        // Resolves all nine providers at once and returns the handler itself, which is the same as
        // create(...).get() without keeping the factory.
        return new CoordinatorQueueHandler(layerInteractorProvider.get(), layerChangeFetcherProvider.get(), layerUserChangeSyncerProvider.get(), targetChangeFetcherProvider.get(), syncCoordinatorProvider.get(), layerChangeResenderProvider.get(), layerResendCoordinatorProvider.get(), resendTargetSyncServiceProvider.get(), resendRequestServiceProvider.get());
    }
}
