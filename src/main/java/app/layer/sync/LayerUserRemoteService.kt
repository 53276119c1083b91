/*
 * Sends layer membership requests to the coordinator API: add users, change a user's permission,
 * or delete a user. Successful results are applied locally through LayerUserChangeProcessor. Each
 * public call turns the local layer id into a remote id with getLayerTimestamp. It runs the
 * request on the coordinator scheduler, delivers the result on the main thread and adds the
 * subscription to the shared ConnectionLifecycle disposable. Handlers map HTTP status codes to
 * view callbacks: 200 updates local state and then notifies the view, while other statuses and
 * thrown errors call onFailed with a message.
 */
package app.layer.sync

import dordenex.LayerMemberItemView
import android.content.Context
import app.analytics2.Logger
import app.contacts4.ContactsView
import com.gardavio.artos.milchat.R
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.layer.LayerRepository
import app.rx.extensions.addTo
import com.gardavio.artos.dradanix.model.dto.coordinator.enums.LayerUserAction
import com.gardavio.artos.dradanix.model.dto.coordinator.enums.OperationStatus
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.user.AddLayerUsersRequestDto
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.user.LayerUserChangeDto
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.user.LayerUserChangeResponseDto
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.user.UserWithLayerAuthorityDto
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Named
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.whispersystems.util.crypto.TextSecurePreferences
import retrofit2.Response

class LayerUserRemoteService @Inject constructor(
        private val httpServices: ApiRegistry,
        private val context: Context,
        private val layerRepository: LayerRepository,
        private val userRepository: CurrentUserHolder,
        private val layerUserChangeProcessingService: LayerUserChangeProcessor,
        private val disposableContainer: ConnectionLifecycle,
        @Named("COORDINATOR_SCHEDULER")
        private val coordinatorScheduler: Scheduler
) {
    /**
     * Read from preferences on every request rather than cached.
     */
    private val deviceId: Long get() = TextSecurePreferences.getRegistredDeviceId(context)
    private val currentUserId get() = userRepository.state.id

    /**
     * Sends the whole set in one request, with every member given the same authority.
     */
    fun addUsers(layerId: Int, members: Set<String>, authority: Int, presenter: ContactsView) {
        // When no remote id is found, no request is made and the view receives no callback.
        layerRepository.getLayerTimestamp(layerId)?.let { remoteLayerId ->
            val usersRequest = members.map { UserWithLayerAuthorityDto(it, authority) }
            httpServices.layer.addUsersToLayer(remoteLayerId, deviceId, AddLayerUsersRequestDto(usersRequest))
                    .subscribeOn(coordinatorScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { response -> handleAddUsersResponse(presenter, this@LayerUserRemoteService, remoteLayerId, authority, response); },
                            { e -> handleAddUsersError(presenter, this@LayerUserRemoteService, e) }
                    )
                    .addTo(disposableContainer.disposable)
        }
    }

    fun changeUserPermissions(layerId: Int, userId: String, authority: Int, presenter: LayerMemberItemView) {
        layerRepository.getLayerTimestamp(layerId)?.let { remoteLayerId ->
            httpServices.layer.changeUserPermissionsInLayer(remoteLayerId, userId, authority, deviceId)
                    .subscribeOn(coordinatorScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { response -> handleChangePermissionsResponse(presenter, this@LayerUserRemoteService, remoteLayerId, userId, authority, response) },
                            { e -> handleChangePermissionsError(presenter, this@LayerUserRemoteService, e) }
                    )
                    .addTo(disposableContainer.disposable)
        }
    }

    /**
     * Sends a one-element list, so the response list holds at most the status for this member.
     */
    fun deleteUser(layerId: Int, member: String, presenter: LayerMemberItemView) {
        layerRepository.getLayerTimestamp(layerId)?.let { remoteLayerId ->
            httpServices.layer.deleteUsers(remoteLayerId, listOf(member), deviceId)
                    .subscribeOn(coordinatorScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { response -> handleDeleteUserResponse(presenter, this@LayerUserRemoteService, remoteLayerId, response) },
                            { e -> handleDeleteUserError(presenter, this@LayerUserRemoteService, e) }
                    )
                    .addTo(disposableContainer.disposable)
        }
    }

    /**
     * Builds a DELETED change with permissions 0 and the current UTC time and passes it to
     * handleRemoved. If the deleted user is the current user, the layer is marked revoked rather
     * than the member row being removed.
     */
    private fun recordUserDeleted(dto: LayerUserChangeResponseDto, layerId: Long) {
        layerUserChangeProcessingService.handleRemoved(LayerUserChangeDto(
                actionId = dto.actionId,
                layerId = layerId,
                userId = dto.userId,
                permissions = 0,
                action = LayerUserAction.DELETED,
                initiatorId = currentUserId,
                date = DateTime.now(DateTimeZone.UTC).toString())
        )
    }

    /**
     * actionId is the Long returned in the body of a successful permission change.
     */
    private fun recordAuthorityChanged(actionId: Long, layerId: Long, userId: String, authority: Int) {
        layerUserChangeProcessingService.handleAuthorityChanged(LayerUserChangeDto(
                actionId = actionId,
                layerId = layerId,
                userId = userId,
                permissions = authority,
                action = LayerUserAction.CHANGED_AUTHORITY,
                initiatorId = currentUserId,
                date = DateTime.now(DateTimeZone.UTC).toString())
        )
    }

    companion object {
        private val tag = LayerUserRemoteService::class.java.simpleName
    }

    /**
     * On 200 with a body, only SUCCESS entries are stored. For example, if three members are
     * requested and two succeed, two changelog entries and two member rows are written, and then
     * the view refreshes. A 200 with a null body does nothing and sends no callback.
     */
    private fun handleAddUsersResponse(
            presenter: ContactsView,
            service: LayerUserRemoteService,
            layerId: Long,
            authority: Int,
            response: Response<List<LayerUserChangeResponseDto>>) {
        // Every response status is logged at error level, successful ones included.
        Logger.instance.error(LayerUserRemoteService.tag, "addUsers(): " + response.code())
        when (response.code()) {
            200 -> response.body()?.let {
                service.layerUserChangeProcessingService.addMembers(
                        layerId,
                        authority,
                        it.filter { it.status == OperationStatus.SUCCESS })
                presenter.refresh()
            }
            403 -> presenter.onFailed(service.context.getString(R.string.action_not_authorized))
            404 -> presenter.onFailed(service.context.getString(R.string.cannot_find_user2))
            // 500, 502 and 512 share one server-error message. Any other code, such as 400, shows
            // the raw error body text.
            500, 502, 512 -> presenter.onFailed(service.context.getString(R.string.general_server_error))
            else -> presenter.onFailed(response.errorBody()?.string().toString())
        }
    }

    /**
     * Reached on thrown errors, not on HTTP error statuses. The message is logged and a generic
     * app error is shown.
     */
    private fun handleAddUsersError(
            presenter: ContactsView,
            service: LayerUserRemoteService,
            e: Throwable) {
        Logger.instance.error(LayerUserRemoteService.tag, e.message.toString())
        presenter.onFailed(service.context.getString(R.string.general_app_error))
    }

    /**
     * The 200 body is the action id used for the changelog entry. The 403 text differs from the
     * one used for adding and deleting.
     */
    private fun handleChangePermissionsResponse(
            presenter: LayerMemberItemView,
            service: LayerUserRemoteService,
            layerId: Long,
            userId: String,
            authority: Int,
            response: Response<Long>) {
        Logger.instance.error(LayerUserRemoteService.tag, "changePermissions: " + response.code())
        when (response.code()) {
            200 -> response.body()?.let {
                service.recordAuthorityChanged(it, layerId, userId, authority)
                presenter.onMembersChanged()
            }
            403 -> presenter.onFailed(service.context.getString(R.string.action_not_authorized2))
            404 -> presenter.onFailed(service.context.getString(R.string.cannot_find_user2))
            500, 502, 512 -> presenter.onFailed(service.context.getString(R.string.general_server_error))
            else -> presenter.onFailed(response.errorBody()?.string().toString())
        }
    }

    private fun handleChangePermissionsError(
            presenter: LayerMemberItemView,
            service: LayerUserRemoteService,
            e: Throwable) {
        Logger.instance.error(LayerUserRemoteService.tag, e.message.toString())
        presenter.onFailed(service.context.getString(R.string.general_app_error))
    }

    /**
     * On 200 with a body, each SUCCESS entry is recorded as a deletion. onMembersChanged is called
     * even if no entry succeeded.
     */
    private fun handleDeleteUserResponse(
            presenter: LayerMemberItemView,
            service: LayerUserRemoteService,
            layerId: Long,
            response: Response<List<LayerUserChangeResponseDto>>) {
        Logger.instance.error(LayerUserRemoteService.tag, "deleteUser(): " + response.code())
        when (response.code()) {
            200 -> response.body()?.let { userStatuses ->
                userStatuses.filter { it.status == OperationStatus.SUCCESS }
                        .forEach { dto -> service.recordUserDeleted(dto, layerId) }
                presenter.onMembersChanged()
            }
            403 -> presenter.onFailed(service.context.getString(R.string.action_not_authorized4))
            404 -> presenter.onFailed(service.context.getString(R.string.cannot_find_user2))
            500, 502, 512 -> presenter.onFailed(service.context.getString(R.string.general_server_error))
            else -> presenter.onFailed(response.errorBody()?.string().toString())
        }
    }

    private fun handleDeleteUserError(
            presenter: LayerMemberItemView,
            service: LayerUserRemoteService,
            e: Throwable) {
        Logger.instance.error(LayerUserRemoteService.tag, e.message.toString())
        presenter.onFailed(service.context.getString(R.string.general_app_error))
    }
}
