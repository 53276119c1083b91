/*
 * Sends layer edits, sync info, delete requests and leave requests to the server through the layer
 * API, then turns each HTTP result into follow-up processing or a user-facing error. Each public
 * method builds a request, encrypting title and description for a member set through the
 * coordinator where needed. It runs the call on the coordinator scheduler and routes the outcome
 * to a private response or error handler. Successful edits are published through the change
 * processor, while successful deletes and leaves pass the local layer id to handleLayerSaved.
 * Failures reach the supplied MessageListener as localized strings, or as raw error-body text for
 * status codes not listed.
 */
package app.layer2

import android.content.Context
import app.analytics2.Logger
import app.coordinator.LayerChangeCoordinator
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.layer.LayerRepository
import app.map.layer2.layerDescription
import app.map.layer2.layerTitle
import app.mvp.base.MessageListener
import app.rx.extensions.addTo
import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.flow.map.layers.search.LayerSearchPresenter
import com.gardavio.artos.milchat.model.coordinator.CoordinatorLayerDto
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named
import org.whispersystems.util.crypto.TextSecurePreferences
import retrofit2.Response

class LayerService @Inject constructor(
    private val httpServices: ApiRegistry,
    private val context: Context,
    private val layerRepository: LayerRepository,
    private val userRepository: CurrentUserHolder,
    private val layerEncryptService: LayerChangeCoordinator,
    private val disposableContainer: ConnectionLifecycle,
    private val layerChangeProcessingService: LayerChangeProcessor,
    @Named("COORDINATOR_SCHEDULER")
    private val coordinatorScheduler: Scheduler
) {

    companion object {
        private val TAG = LayerService::class.java.simpleName
    }

    /**
     * Encrypts the layer's stored title and description, as rendered by the context helpers, and
     * posts them under the layer's remote id. It does nothing when no local layer has this id.
     * Results are observed on the IO scheduler and only logged, so callers get no success or
     * failure signal.
     */
    fun sendSyncInfo(
        layerId: Int,
        members: Set<String>
    ) {
        Logger.d(TAG, "sendSyncInfo(): members count ${members.size}")
        val layer = layerRepository.getLayer(layerId)
        if (layer != null) {
            val dto = CoordinatorLayerDto(
                context.layerTitle(layer),
                context.layerDescription(layer)
            )
            // Only the given members are encrypted for; the current user is not added here, unlike
            // changeInfo.
            val encryptedDto = layerEncryptService.encryptLayerForUsers(dto, members)
            httpServices.layer.sendSyncData(
                layer.remoteId,
                encryptedDto
            )
                .subscribeOn(coordinatorScheduler)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(
                    { response -> onSyncInfoResponse(response) },
                    { e -> onSyncInfoError(e) }
                )
        }
    }

    /**
     * A null response logs the text "null" in place of a status code.
     */
    private fun onSyncInfoResponse(response: Response<*>?) {
        Logger.e(TAG, "sendSyncInfo(): ${response?.code()}")
    }

    private fun onSyncInfoError(e: Throwable?) {
        Logger.e(TAG, e?.message.toString())
    }

    /**
     * The DTO is built from the new title and info, not from the stored layer. Results are
     * observed on the main thread because the handlers call the presenter, and an unknown layer id
     * is silently ignored.
     */
    fun changeInfo(
        layerId: Int,
        title: String,
        info: String,
        presenter: MessageListener
    ) {
        val layer = layerRepository.getLayer(layerId)
        layer?.let {
            val dto = CoordinatorLayerDto(title, info)
            val myId = userRepository.state.id
            // The current user's id is appended to the member ids, and the set then drops any
            // duplicate. Example: members [a, b] with myId a gives the list [a, b, a], which
            // becomes {a, b}.
            val members = it.members.map { it.id } + myId
            val encryptedDto = layerEncryptService.encryptLayerForUsers(dto, members.toSet())
            httpServices.layer.updateLayer(
                layer.remoteId,
                encryptedDto
            )
                .subscribeOn(coordinatorScheduler)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onChangeInfoResponse(presenter, dto, response) },
                    { e -> onChangeInfoError(presenter, e) }
                )
        }
    }

    /**
     * On 200 the body is read as an action id and passed with the unencrypted dto to
     * publishLayerEdit. A null body skips publishing and sends no callback to the presenter. Codes
     * not matched below pass the error body text to onFailed, or the string "null" when there is
     * no error body.
     */
    private fun onChangeInfoResponse(presenter: MessageListener, dto: CoordinatorLayerDto, response: Response<*>?) {
        Logger.e(TAG, "changeInfo(): ${response?.code()}")
        when (response!!.code()) {
            200 -> {
                val actionIdDto = response.body() as ActionIdDto<Long, Long>?
                actionIdDto?.let {
                    layerChangeProcessingService.publishLayerEdit(dto, it)
                }
            }
            403 -> presenter.onFailed(context.getString(R.string.error_layer_acess_denied))
            404 -> presenter.onFailed(context.getString(R.string.error_layer_not_found))
            500, 502, 512 -> presenter.onFailed(context.getString(R.string.error_server_down))
            else -> presenter.onFailed(
                response.errorBody()?.string().toString()
            )
        }
    }

    /**
     * Covers failures with no HTTP response, such as a network error, and reports the generic
     * server error text.
     */
    private fun onChangeInfoError(presenter: MessageListener, e: Throwable?) {
        Logger.e(TAG, e?.message.toString())
        presenter.onFailed(context.getString(R.string.error_server_error))
    }

    /**
     * This subscription goes into disposableContainer.disposable; the ones in sendSyncInfo and
     * changeInfo do not.
     */
    fun deleteLayer(remoteId: Long, layerId: Int, presenter: MessageListener?) {
        // The request carries the remote id and the device id registered in TextSecurePreferences;
        // leaveLayer sends the same pair.
        httpServices.layer.deleteLayer(
            remoteId,
            TextSecurePreferences.getRegistredDeviceId(context)
        )
            .subscribeOn(coordinatorScheduler)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { onDeleteResponse(layerId, presenter, it) },
                { onDeleteError(presenter, it) }
            ).addTo(disposableContainer.disposable)
    }

    /**
     * On 200 the local layer id goes to handleLayerSaved, and only a LayerSearchPresenter is told
     * of the deletion; other listeners get no success callback. Here 403 reports that only the
     * owner may edit, where changeInfo and leave use the access-denied text. A null presenter
     * drops every failure.
     */
    private fun onDeleteResponse(
        layerId: Int,
        presenter: MessageListener?,
        response: Response<*>?
    ) {
        Logger.e(TAG, "delete(): ${response?.code()}")
        when (response!!.code()) {
            200 -> {
                layerChangeProcessingService.handleLayerSaved(layerId)
                if (presenter != null && presenter is LayerSearchPresenter) {
                    presenter.onLayerDeleted()
                }
            }
            403 -> presenter?.onFailed(context.getString(R.string.error_only_owner_can_edit))
            404 -> presenter?.onFailed(context.getString(R.string.error_layer_not_found))
            500, 502, 512 -> presenter?.onFailed(context.getString(R.string.error_server_down))
            else -> presenter?.onFailed(
                response.errorBody()?.string().toString()
            )
        }
    }

    /**
     * A null presenter means the failure is only logged.
     */
    private fun onDeleteError(presenter: MessageListener?, e: Throwable?) {
        Logger.e(TAG, e?.message.toString())
        presenter?.onFailed(context.getString(R.string.error_server_error))
    }

    /**
     * Same request shape and subscription handling as deleteLayer, but success is routed to
     * onLeaveResponse.
     */
    fun leaveLayer(remoteId: Long, layerId: Int, presenter: MessageListener?) {
        httpServices.layer.leaveLayer(
            remoteId,
            TextSecurePreferences.getRegistredDeviceId(context)
        )
            .subscribeOn(coordinatorScheduler)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { onLeaveResponse(layerId, presenter, it) },
                { onLeaveError(presenter, it) }
            ).addTo(disposableContainer.disposable)
    }

    /**
     * Unlike delete, success never notifies the presenter; only failures reach it.
     */
    private fun onLeaveResponse(
        layerId: Int,
        presenter: MessageListener?,
        response: Response<*>?
    ) {
        Logger.e(TAG, "leave(): ${response?.code()}")
        when (response!!.code()) {
            200 -> {
                layerChangeProcessingService.handleLayerSaved(layerId)
            }
            403 -> presenter?.onFailed(context.getString(R.string.error_layer_acess_denied))
            404 -> presenter?.onFailed(context.getString(R.string.error_layer_not_found))
            500, 502, 512 -> presenter?.onFailed(context.getString(R.string.error_server_down))
            else -> presenter?.onFailed(
                response.errorBody()?.string().toString()
            )
        }
    }

    private fun onLeaveError(presenter: MessageListener?, e: Throwable?) {
        Logger.e(TAG, e?.message.toString())
        presenter?.onFailed(context.getString(R.string.error_server_error))
    }

}
