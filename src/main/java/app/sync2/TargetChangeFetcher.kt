/*
 * Pulls target changes from the server and hands them to TargetChangeProcessor. startFetch picks
 * one of two paged fetches: one after the last target change id stored in the changelog, or a full
 * fetch from page 0. Both request 10 changes per page and fetch the next page while the response
 * reports hasNext. fetchTargetChange loads a single change whose object id arrives as the text of
 * a message. Requests subscribe on the coordinator scheduler, results are handled on the
 * computation scheduler, and every subscription joins the shared connection disposable, so
 * clearing it cancels them together.
 */
package app.sync2

import android.content.Context
import app.analytics2.Logger
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.factory.LayerChangelogLogger
import com.gardavio.artos.dradanix.model.dto.coordinator.message.SimpleMessageDto
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import javax.inject.Named
import org.whispersystems.util.crypto.TextSecurePreferences

class TargetChangeFetcher @Inject constructor(
    private val httpServices: ApiRegistry,
    private val context: Context,
    private val remoteLayerChangeLogService: LayerChangelogLogger,
    private val objectChangeReceivedService: ChangeSyncScheduler,
    private val objectChangeProcessingService: TargetChangeProcessor,
    private val disposableContainer: ConnectionLifecycle,
    @Named("COORDINATOR_SCHEDULER") private val coordinatorScheduler: Scheduler,
    @Named("COORDINATOR_COMPUTATION_SCHEDULER") private val coordinatorComputationScheduler: Scheduler
) {

    companion object {
        private val TAG = TargetChangeFetcher::class.java.simpleName
    }

    /**
     * The registered device id is read from TextSecurePreferences on every call and sent with each
     * request.
     */
    private fun getDeviceId(): Long {
        return TextSecurePreferences.getRegistredDeviceId(context)
    }

    fun fetchTargetChange(simpleMessageDto: SimpleMessageDto) {
        val deviceId = getDeviceId()
        // The message text must parse as a Long. Otherwise toLong throws NumberFormatException
        // before any request is made.
        val objectId = simpleMessageDto.message.toLong()
        val disposable = httpServices.target
            .getTargetChange(objectId, deviceId)
            .subscribeOn(coordinatorScheduler)
            .observeOn(coordinatorComputationScheduler)
            .subscribe({ response ->
                Logger.e(TAG, "changed(): " + response?.code())
                // Only an HTTP 200 with a non-null body reaches processChange. Any other code is
                // only logged, and errors go to the second lambda, which logs the throwable's
                // message.
                if (response != null && response.code() == 200) response.body()?.let { dto ->
                    objectChangeProcessingService.processChange(dto)
                }
            }, { throwable -> Logger.e(TAG, throwable?.message.toString()) })

        disposable.addTo(disposableContainer.disposable)
    }

    fun startFetch() {
        Logger.e(TAG, "start fetch targets changes")
        // When the changelog holds a last change id, paging starts after it and the return skips
        // the full fetch. Only when none is stored does the fetch start from the beginning.
        remoteLayerChangeLogService.getLastTargetChangeId()?.let { lastChangeId ->
            fetchChangesAfter(
                lastChangeId, 0,
                10, getDeviceId(),
            )
            return
        }

        fetchChanges(0, 10, getDeviceId())
    }

    /**
     * Each page is its own subscription. After page 0 reports hasNext, page 1 is requested with
     * the same size and device id, and so on until hasNext is false. A failed page stops the chain
     * after its error is logged.
     */
    private fun fetchChanges(page: Int, pageSize: Int, deviceId: Long) {
        val disposable = httpServices.target
            .getChanges(page, pageSize, deviceId)
            .subscribeOn(coordinatorScheduler)
            .observeOn(coordinatorComputationScheduler)
            .subscribe({ response ->
                if (response != null && response.code() == 200) {
                    response.body()?.let { targetChanges ->
                        Logger.info(
                            TAG,
                            "Pulled target change, size: " + targetChanges.content.size
                        )
                        // scheduleFlush runs for every page that has a body, before that page's
                        // changes are processed.
                        objectChangeReceivedService.scheduleFlush()
                        objectChangeProcessingService.processChanges(targetChanges.content)

                        // The next page is requested after processChanges returns. Non-delete
                        // changes decrypt asynchronously, so this can happen before the earlier
                        // page's changes are applied.
                        if (targetChanges.hasNext) fetchChanges(
                            page + 1,
                            pageSize,
                            deviceId
                        )
                    }
                }

            }, { throwable -> Logger.e(TAG, throwable?.message.toString()) })

        disposable.addTo(disposableContainer.disposable)
    }

    /**
     * Pages the same way as fetchChanges. lastChangeId stays the same for every page; only the
     * page number grows.
     */
    private fun fetchChangesAfter(lastChangeId: String, page: Int, pageSize: Int, deviceId: Long) {
        val disposable = httpServices.target
            .getChangesAfter(lastChangeId, page, pageSize, deviceId)
            .subscribeOn(coordinatorScheduler)
            .observeOn(coordinatorComputationScheduler)
            .subscribe({ response ->
                if (response != null && response.code() == 200) {
                    response.body()?.let { targetChanges ->
                        Logger.info(
                            TAG,
                            "Pulled target change, size: " + targetChanges.content.size
                        )
                        objectChangeReceivedService.scheduleFlush()
                        objectChangeProcessingService.processChanges(targetChanges.content)

                        if (targetChanges.hasNext) fetchChangesAfter(
                            lastChangeId,
                            page + 1,
                            pageSize,
                            deviceId,
                        )
                    }
                }

            }, { throwable -> Logger.e(TAG, throwable?.message.toString()) })

        disposable.addTo(disposableContainer.disposable)
    }
}
