/*
 * Fetches layer membership from the coordinator API, mirrors it into the local member store and
 * then refreshes keys for the affected users. Each public method sends an HTTP call subscribed on
 * the coordinator scheduler and handles the result on the io scheduler. Each subscription is added
 * to the shared ConnectionLifecycle disposable. Only a 200 response with a non-null body reaches
 * the private save helpers; other statuses are only logged, and errors are logged by their
 * message.
 */
package app.layer.sync

import app.analytics2.Logger as AppLogger
import app.crypto.PreKeyManager
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.layer.LayerMemberStore
import app.layer.LayerRepository
import app.rx.extensions.addTo
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.user.LayerUserChangeDto
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.user.LayerUserInfoDto
import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerMember
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named

class LayerMemberSyncer @Inject constructor(
    private val httpServices: ApiRegistry,
    private val layerRepository: LayerRepository,
    private val layerMemberRepository: LayerMemberStore,
    private val userKeyService: PreKeyManager,
    private val disposableContainer: ConnectionLifecycle,
    @Named("COORDINATOR_SCHEDULER") private val coordinatorScheduler: Scheduler,
) {

    companion object {
        private val tag = LayerMemberSyncer::class.java.simpleName
    }

    fun syncUserInfo(userChangeDto: LayerUserChangeDto) {
        httpServices.layer.getUserInfo(userChangeDto.layerId, userChangeDto.userId)
            .subscribeOn(coordinatorScheduler)
            .observeOn(Schedulers.io())
            .subscribe({ response ->
                AppLogger.e(tag, "loadUserInfo(): ${response.code()}")

                if (response.code() == 200) {
                    response.body()?.let { serverUser ->
                        saveMember(userChangeDto, serverUser)
                    }
                }
            }, {
                AppLogger.e(tag, it.message.toString())
            })
            .addTo(disposableContainer.disposable)
    }

    /**
     * Replaces the whole member list of one layer. remoteLayerId addresses both the server and the
     * member store, while localLayerId is only passed on for the rename.
     */
    fun syncLayerUsers(remoteLayerId: Long, localLayerId: Int) {
        httpServices.layer.getLayerUsers(remoteLayerId)
            .subscribeOn(coordinatorScheduler)
            .observeOn(Schedulers.io())
            .subscribe({ response ->
                AppLogger.e(tag, "loadUsers(): ${response.code()}")

                if (response.code() == 200) {
                    response.body()?.let { list ->
                        saveDordeNex(remoteLayerId, list, localLayerId)
                    }
                }
            }, {
                AppLogger.e(tag, it.message.toString())
            })
            .addTo(disposableContainer.disposable)
    }

    /**
     * The stored member takes its user id from the server response, but the key refresh uses the
     * user id from the change DTO.
     */
    private fun saveMember(layerUserChangeDto: LayerUserChangeDto, layerUserInfoDto: LayerUserInfoDto) {
        val member = LayerMember(
            layerUserInfoDto.userId,
            layerUserInfoDto.permissions,
            layerUserInfoDto.callName
        )

        layerMemberRepository.updateMember(layerUserChangeDto.layerId, member)
        userKeyService.updateUserKeys(layerUserChangeDto.userId)
    }

    private fun saveDordeNex(remoteLayerId: Long, members: List<LayerUserInfoDto>, localLayerId: Int) {
        // 16383 has all 14 permission bits set
        members.firstOrNull { member -> member.permissions == 16383 }?.let {
            // Only the first member that matches is used. If none matches, the layer is not
            // renamed, and the member list is still replaced below.
            layerRepository.renameLayer(localLayerId, it.userId)
        }

        // Clearing before adding makes the store match the server list, so members missing from
        // the response are dropped. An empty list leaves the layer with no stored members.
        layerMemberRepository.clearMembers(remoteLayerId)
        layerMemberRepository.addMembers(remoteLayerId, members.map { serverUser ->
            LayerMember(serverUser.userId, serverUser.permissions, serverUser.callName)
        })
        // Device keys are updated in one call for every listed user id, in response order.
        userKeyService.updateDeviceKeys(members.map { serverMember ->
            serverMember.userId
        })
    }
}
