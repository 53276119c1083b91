/*
 * Runs layer and object synchronization as a one-way chain, where each stage starts from the
 * callback of the stage before it. The public synchronize entry point runs the chain only while
 * the map setting is on. First received layer changes are pushed, then received object changes,
 * then public layers are pulled. Only after that are the layer and object sync data fetches,
 * user-change fetching and cached-target sync launched. Once those are launched, the completion
 * callback starts the layer and object resend services, while the two stop methods call the data
 * fetches directly with no follow-up.
 */
package sync

import app.analytics2.Logger
import app.layer.sync.LayerUserChangeSyncer
import app.layer2.LayerChangeFetcher
import app.layer2.LayerChangePusher
import app.layer2.LayerChangeResender
import app.layer2.LayerResendCoordinator
import app.layer2.LayerSyncDataFetcher
import app.layer2.PublicLayerSyncService
import app.sync2.CachedTargetSync
import app.sync2.ChangeSyncScheduler
import app.sync2.ResendRequestService
import app.sync2.ResendTargetSyncService
import app.sync2.TargetChangeFetcher
import app.sync2.TargetSyncService
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject

class SyncCoordinator @Inject constructor(
    private val layerListSyncService: PublicLayerSyncService,
    private val layerChangeService: LayerChangeFetcher,
    private val layerUserChangeService: LayerUserChangeSyncer,
    private val objectSyncService: TargetSyncService,
    private val layerSyncService: LayerSyncDataFetcher,
    private val objectCachedService: CachedTargetSync,
    private val objectChangeService: TargetChangeFetcher,
    private val objectChangeReceivedService: ChangeSyncScheduler,
    private val layerChangeReceivedService: LayerChangePusher,
    private val userConfigurationManager: ConfigurationFacade,
    private val layerChangeResponseService: LayerChangeResender,
    private val layerChangeRequestService: LayerResendCoordinator,
    private val objectChangeResponseService: ResendTargetSyncService,
    private val objectChangeRequestService: ResendRequestService
) {

    companion object {
        private val TAG = SyncCoordinator::class.java.simpleName
    }

    /**
     * Runs as the completion callback passed in by synchronize, after completeSync has launched
     * its fetches. It starts the request and response services for both layers and objects.
     */
    private fun stopAll() {
        layerChangeRequestService.start()
        layerChangeResponseService.syncPendingChanges()
        objectChangeRequestService.start()
        objectChangeResponseService.start()
    }

    // Pushes received layer and object changes, pulls the layer list, then runs the remaining syncs
    private fun runSync(onComplete: () -> Unit) {
        layerChangeReceivedService.pushPendingChanges {
            syncObjectsStage(onComplete)
        }
    }

    private fun syncObjectsStage(onComplete: () -> Unit) {
        objectChangeReceivedService.pushPendingChanges {
            syncLayerStage(onComplete)
        }
    }

    private fun syncLayerStage(onComplete: () -> Unit) {
        layerListSyncService.pullPublicLayers {
            completeSync(onComplete)
        }
    }

    /**
     * onComplete is called as soon as these four calls return. It does not wait for the callbacks
     * handed to the two sync data fetches, so flushLayerChanges and flushObjectChanges may run
     * after it.
     */
    private fun completeSync(onComplete: () -> Unit) {
        layerSyncService.fetchLayerSyncData {
            flushLayerChanges()
        }
        layerUserChangeService.startFetchingUserChanges()
        objectSyncService.fetchTargetSyncData {
            flushObjectChanges()
        }
        objectCachedService.syncCachedTargets()
        onComplete()
    }

    private fun flushLayerChanges() {
        layerChangeService.fetchAllChanges()
    }

    private fun flushObjectChanges() {
        objectChangeService.startFetch()
    }

    fun synchronize() {
        // With the map setting off, nothing is pushed or pulled and stopAll is never reached; the
        // only effect is the logged line.
        if (userConfigurationManager.isMapEnabled()) {
            runSync {
                stopAll()
            }
        } else {
            Logger.e(TAG, "Coordinator synchronize not started cause map turned off")
        }
    }

    /**
     * Calls the fetch without a callback, so unlike completeSync it does not go on to fetch all
     * layer changes afterwards.
     */
    fun stopLayerSync() {
        layerSyncService.fetchLayerSyncData()
    }

    fun stopObjectSync() {
        // Calls the fetch without a callback, so the object change fetch in flushObjectChanges is
        // not started from here.
        objectSyncService.fetchTargetSyncData()
    }

}
