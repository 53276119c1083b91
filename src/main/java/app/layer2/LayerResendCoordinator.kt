/*
 * Fetches pending layer change resend requests from the server page by page, then re-encrypts each
 * matching local layer for the requesting user's device and uploads it. start begins at offset 0
 * with a page size of 10. Each successful page goes to resendLayerChanges, and while the response
 * reports hasNext the next page is fetched. For each request the layer is looked up by remote id,
 * the recipient's key is refreshed through PreKeyManager, and sendEncryptedChange runs from that
 * callback. Network calls subscribe on the io scheduler, deliver results on the coordinator
 * scheduler, and are added to the shared disposable of ConnectionLifecycle.
 */
package app.layer2

import app.analytics2.Logger
import app.coordinator.LayerChangeCoordinator
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.crypto.PreKeyManager
import app.layer.LayerRepository
import app.rx.extensions.addTo
import android.content.Context
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.ChangeResendResponseDto
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.EncrChangeResendDto
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.EncrMessageDto
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.model.coordinator.CoordinatorLayerDto
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named
import org.whispersystems.util.crypto.TextSecurePreferences

class LayerResendCoordinator @Inject constructor(
    private val httpServices: ApiRegistry,
    private val context: Context,
    private val layerEncryptService: LayerChangeCoordinator,
    private val layerRepository: LayerRepository,
    private val userKeyService: PreKeyManager,
    private val disposableContainer: ConnectionLifecycle,
    @Named("COORDINATOR_SCHEDULER") private val coordinatorScheduler: Scheduler
) {
    companion object {
        private val TAG = LayerResendCoordinator::class.java.simpleName
    }

    /**
     * Pulls layer change resend requests
     */
    private fun pullResendRequests(offset: Int, limit: Int) {
        with(httpServices.layerResend) {
            geLayerChangeRequest(
                offset,
                limit
            )
        }.observeOn(coordinatorScheduler)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response ->
                    if (response != null && response.code() == 200) {
                        val body = response.body()

                        if (body != null) {
                            Logger.info(TAG, "Pulled resend layer change requests, size: ${body.content.size}")

                            resendLayerChanges(body.content)

                            if (body.hasNext) {
                                // Recurses with a fresh subscription; the offset grows by one per
                                // page while the limit stays fixed, e.g. offsets 0, 1, 2 with
                                // limit 10.
                                pullResendRequests(offset + 1, limit)
                            }
                        }
                    }
                },
                { throwable -> // Handle error
                    Logger.error(TAG, throwable?.message.toString())
                }
            ).addTo(disposableContainer.disposable)
    }

    /**
     * Device id registered for this install, sent as the sender device in every resend message.
     */
    private fun getDeviceId(): Long {
        return TextSecurePreferences.getRegistredDeviceId(context)
    }

    /**
     * Resend layer changes method
     */
    private fun resendLayerChanges(resendRequests: List<ChangeResendResponseDto>) {
        // Process the resend change request
        resendRequests.forEach { item ->
            // Get layer by id
            val layer: Layer? = layerRepository.getLayerByRemoteId(item.id.objectId)

            // Map layer to layer dto
            layer?.let {
                // Requests whose remote id has no local layer are skipped without logging; only
                // title and description are carried in the resent payload.
                val layerDto = CoordinatorLayerDto(
                    layer.title,
                    layer.description
                )

                // Send change to selected recipients
                userKeyService.refreshKey(
                    item.userId,
                    item.deviceId
                ) {
                    // Sending is passed as the callback of refreshKey for the request's user and
                    // device.
                    sendEncryptedChange(item, layerDto)
                }
            }
        }
    }

    /**
     * Send encrypted change method
     */
    private fun sendEncryptedChange(
        item: ChangeResendResponseDto,
        layerDto: CoordinatorLayerDto
    ) {
        // Encrypt message
        val messageDto = layerEncryptService.encryptLayer(
            layerDto,
            item.userId,
            item.deviceId
        ) ?: return

        // Build and send change
        val resendLayerChange = EncrChangeResendDto(
            item.id,
            EncrMessageDto(
                getDeviceId(),
                item.userId,
                item.deviceId,
                messageDto.encrMessage,
                messageDto.messageType,
                messageDto.isCompressed
            ),
            item.date
        )

        // If encryptLayer returned null the method has already returned and nothing is sent;
        // otherwise each change is uploaded in its own subscription, and success and failure are
        // only logged, with no retry.
        httpServices.layerResend.addChange(resendLayerChange)
            .observeOn(coordinatorScheduler)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response -> // Handle success
                    Logger.info(TAG, "Pushed updated layer changes: ${response?.code().toString()}")
                },
                { throwable -> // Handle error
                    Logger.error(TAG, throwable?.message.toString())
                }
            ).addTo(disposableContainer.disposable)
    }

    /**
     * Start method
     */
    fun start() {
        pullResendRequests(
            0,
            10
        )
    }
}
