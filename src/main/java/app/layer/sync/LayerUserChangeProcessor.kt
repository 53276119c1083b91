/*
 * Applies layer membership changes to local storage and records each one in the layer changelog.
 * processChange dispatches on the action to the add, remove or authority handler, and
 * processChanges feeds a list through it in order. A change that concerns the current user does
 * not just edit the member list. Instead it sets the layer's remote access state to granted or
 * revoked and may start a member sync. addMembers records additions that the server has already
 * confirmed.
 */
package app.layer.sync

import app.analytics2.Logger
import app.factory.LayerChangelogLogger
import app.layer.LayerMemberStore
import app.layer.LayerRepository
import com.gardavio.artos.dradanix.model.dto.coordinator.enums.LayerUserAction
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.user.LayerUserChangeDto
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.user.LayerUserChangeResponseDto
import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerMember
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.map.layer.LayerRemoteAccessState
import contacts.ContactManager
import contacts.UserNameResolver
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class LayerUserChangeProcessor @Inject constructor(
        private val contactsService: ContactManager,
        private val remoteLayerChangeLogService: LayerChangelogLogger,
        private val layerRepository: LayerRepository,
        private val layerUserLoaderService: LayerMemberSyncer,
        private val userRepository: CurrentUserHolder,
        private val contactInfoService: UserNameResolver,
        private val layerMemberRepository: LayerMemberStore) {

    fun handleAuthorityChanged(dto: LayerUserChangeDto) {
        layerMemberRepository.setMemberAuthority(dto.layerId, dto.userId, dto.permissions)
        remoteLayerChangeLogService.logUserChange(dto.layerId, dto)
    }

    fun handleRemoved(userChangeDto: LayerUserChangeDto) {
        // Removing the current user marks the layer REVOKED and keeps the member row; removing
        // anyone else deletes their member row. Both cases are logged.
        if (currentUserId == userChangeDto.userId) layerRepository.setRemoteAccessState(userChangeDto.layerId, LayerRemoteAccessState.REVOKED)
        else layerMemberRepository.removeMember(userChangeDto.layerId, userChangeDto.userId)
        remoteLayerChangeLogService.logUserChange(userChangeDto.layerId, userChangeDto)
    }

    private fun handleAdded(dto: LayerUserChangeDto) {
        val layerId = dto.layerId
        // The current user was added. For a layer already synced, access is set to GRANTED and
        // users are synced with the flags value from getLayerFlagsByRemoteId, or not synced if
        // that is null. Otherwise the sync uses the id from getLayerIdByKey.
        if (currentUserId == dto.userId) {
            if (layerRepository.isLayerSynced(layerId)) {
                layerRepository.setRemoteAccessState(layerId, LayerRemoteAccessState.GRANTED)
                layerRepository.getLayerFlagsByRemoteId(layerId)?.let { layerUserLoaderService.syncLayerUsers(layerId, it.toInt()) }
            } else {
                layerUserLoaderService.syncLayerUsers(layerId, layerRepository.getLayerIdByKey(currentUserId, layerId))
            }
        } else if (!contactsService.isContact(dto.userId)) layerUserLoaderService.syncUserInfo(dto)

        // The display name falls back to the user id. The member is added only if absent, so a
        // repeated ADDED event for the same user creates no duplicate. This also runs for the
        // current user.
        LayerMember(dto.userId, dto.permissions, contactInfoService.getDisplayName(dto.userId) ?: dto.userId).let {
            if (!layerMemberRepository.hasMember(layerId, it.id)) {
                layerMemberRepository.addMember(layerId, it)
            }
        }

        remoteLayerChangeLogService.logUserChange(layerId, dto)
    }

    /**
     * Read on every access, so it reflects the user state at the moment of each call.
     */
    private val currentUserId get() = userRepository.state.id

    /**
     * For each response, this writes an ADDED changelog entry with the current user as initiator
     * and the current UTC time, then saves the member. Unlike handleAdded, it does not check
     * hasMember first.
     */
    fun addMembers(layerId: Long, permissions: Int, responses: List<LayerUserChangeResponseDto>) {
        responses.forEach {
            remoteLayerChangeLogService.logUserChange(layerId, LayerUserChangeDto(
                    actionId = it.actionId,
                    layerId = layerId,
                    userId = it.userId,
                    permissions = permissions,
                    action = LayerUserAction.ADDED,
                    initiatorId = currentUserId,
                    date = DateTime.now(DateTimeZone.UTC).toString()
            ))
            layerMemberRepository.saveMember(layerId, LayerMember(
                    it.userId,
                    permissions,
                    contactInfoService.getDisplayName(it.userId) ?: it.userId))
        }
    }

    fun processChange(userChangeDto: LayerUserChangeDto) {
        Logger.instance.error(tag, "processLayerUserChangeDto: " + userChangeDto.action.name)
        when (userChangeDto.action) {
            LayerUserAction.ADDED -> handleAdded(userChangeDto)
            LayerUserAction.DELETED -> handleRemoved(userChangeDto)
            LayerUserAction.CHANGED_AUTHORITY -> handleAuthorityChanged(userChangeDto)
        }
    }

    fun processChanges(userChangeDtoList: List<LayerUserChangeDto>) {
        // Changes apply in list order; an exception from one change stops the rest from being
        // processed.
        for (dto in userChangeDtoList) {
            processChange(dto)
        }
    }

    companion object {
        private val tag = LayerUserChangeProcessor::class.java.simpleName
    }
}
