/*
 * Pulls layer user changes from the coordinator and hands them to LayerUserChangeProcessor, either
 * as one change announced by a message or as the paged changelog. HTTP calls run on the
 * coordinator scheduler and results are handled on the coordinator computation scheduler. Every
 * subscription joins the shared ConnectionLifecycle disposable. Paging works by recursion: each
 * page that reports hasNext requests the next page only after its own changes are processed, so
 * pages are handled in order. A failed or non-200 page ends the walk.
 */
package app.layer.sync

import app.analytics2.Logger as AppLogger
import app.factory.LayerChangelogLogger
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.rx.extensions.addTo
import com.gardavio.artos.dradanix.model.dto.coordinator.message.SimpleMessageDto
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named

class LayerUserChangeSyncer @Inject constructor(
    private val httpServices: ApiRegistry,
    private val remoteLayerChangeLogService: LayerChangelogLogger,
    private val layerUserChangeProcessingService: LayerUserChangeProcessor,
    private val disposableContainer: ConnectionLifecycle,
    @Named("COORDINATOR_SCHEDULER") private val coordinatorScheduler: Scheduler,
    @Named("COORDINATOR_COMPUTATION_SCHEDULER") private val coordinatorComputationScheduler: Scheduler
) {

    companion object {
        private val tag = LayerUserChangeSyncer::class.java.simpleName
    }

    fun handleLayerUserChange(simpleMessageDto: SimpleMessageDto) {
        // The message payload is parsed as the change id. toLong throws NumberFormatException on
        // non-numeric text before any request is made.
        httpServices.layer.getLayerUserChange(simpleMessageDto.message.toLong())
            .subscribeOn(coordinatorScheduler)
            .observeOn(coordinatorComputationScheduler)
            .subscribe({ response ->
                AppLogger.e(tag, "changed(): ${response.code()}")

                if (response.code() == 200) {
                    response.body()?.let { changeDto ->
                        layerUserChangeProcessingService.processChange(changeDto)
                    }
                }
            }, {
                AppLogger.e(tag, it.message.toString())
            })
            .addTo(disposableContainer.disposable)
    }

    fun startFetchingUserChanges() {
        AppLogger.e(tag, "start fetch user changes")

        // With a stored last action id, only the changes after it are fetched. A null id falls
        // back to fetching the whole history from page 0. Both paths use pages of size 10.
        remoteLayerChangeLogService.getLastLayerActionId()?.let { lastLayerActionId ->
            fetchUserChangesAfter(lastLayerActionId, 0, 10)
        } ?: run {
            fetchUserChanges(0, 10)
        }
    }

    private fun fetchUserChanges(page: Int, size: Int) {
        httpServices.layer.getUserChanges(page, size)
            .subscribeOn(coordinatorScheduler)
            .observeOn(coordinatorComputationScheduler)
            .subscribe({ response ->
                if (response.code() == 200) {
                    response.body()?.let { responseBody ->
                        AppLogger.d(tag, "Pulled users change, size: ${responseBody.content.size}")

                        layerUserChangeProcessingService.processChanges(responseBody.content)

                        if (responseBody.hasNext) {
                            // For example, page 0 with hasNext true leads to page 1, then page 2,
                            // until a page reports hasNext false.
                            fetchUserChanges(page + 1, size)
                        }
                    }
                }
            }, {
                AppLogger.e(tag, it.message.toString())
            })
            .addTo(disposableContainer.disposable)
    }

    private fun fetchUserChangesAfter(lastUserChangeId: String, page: Int, size: Int) {
        httpServices.layer.getUserChangesAfter(lastUserChangeId, page, size)
            .subscribeOn(coordinatorScheduler)
            .observeOn(coordinatorComputationScheduler)
            .subscribe({ response ->
                if (response.code() == 200) {
                    response.body()?.let { responseBody ->
                        AppLogger.d(tag, "Pulled users change, size: ${responseBody.content.size}")

                        layerUserChangeProcessingService.processChanges(responseBody.content)

                        if (responseBody.hasNext) {
                            // The same lastUserChangeId is kept across pages and only the page
                            // index advances, so the cursor stays fixed for the whole walk.
                            fetchUserChangesAfter(lastUserChangeId, page + 1, size)
                        }
                    }
                }
            }, {
                AppLogger.e(tag, it.message.toString())
            })
            .addTo(disposableContainer.disposable)
    }
}
