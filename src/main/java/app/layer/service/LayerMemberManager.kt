/*
 * Answers permission questions for the current user in a layer and forwards member changes to the
 * remote user service. Authority values come from layerAuthority, or from the member store for
 * other users, with 0 whenever nothing is found. These values are then passed to AuthorityChecker.
 * Member lists are read from the member store, while add, remove and permission changes go through
 * the remote service together with the caller's view.
 */
package app.layer.service

import app.layer.LayerRepository
import app.layer.LayerMemberStore
import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerMember
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import app.contacts4.ContactsView
import app.layer.authority.AuthorityChecker
import app.layer.sync.LayerUserRemoteService
import dordenex.LayerMemberItemView as ContactsViewAlias
import javax.inject.Inject

class LayerMemberManager @Inject constructor(private val layerRepository: LayerRepository,
                                             private val layerMemberRepository: LayerMemberStore,
                                             private val userRepository: CurrentUserHolder,
                                             private val layerUserManagementService: LayerUserRemoteService) {
    private val currentUserId
        get() = userRepository.getState().id

    fun changeUserAuthority(localLayerId: Int, userId: String, newAuthority: Int, presenter: ContactsViewAlias) {
        layerUserManagementService.changeUserPermissions(localLayerId, userId, newAuthority, presenter)
    }

    fun addDordeNex(localLayerId: Int, members: Set<String>, authority: Int, presenter : ContactsView) {
        layerUserManagementService.addUsers(localLayerId, members, authority, presenter)
    }

    /**
     * Any nonzero value counts, including the author's fixed value.
     */
    fun hasAnyAuthority(localLayerId: Int): Boolean {
        return layerAuthority(localLayerId) != 0
    }

    fun checkPermission(localLayerId: Int, targetAuthority: Int, permission: Int): Boolean {
        return AuthorityChecker.isPermitted(layerAuthority(localLayerId), targetAuthority, permission)
    }

    /**
     * The target's authority comes from the member store, and 0 for a user not found there.
     */
    fun checkUserPermission(localLayerId: Int, userId: String, permission: Int): Boolean {
        return checkPermission(localLayerId, getMemberAuthority(localLayerId, userId), permission)
    }

    fun checkAuthority(localLayerId: Int, permission: Int): Boolean {
        return AuthorityChecker.hasAuthority(layerAuthority(localLayerId), permission)
    }

    /**
     * Passes the member's authority as the permission argument of hasAuthority, checked against
     * the current user's authority.
     */
    fun checkUserAuthority(localLayerId: Int, userId: String): Boolean {
        return checkAuthority(localLayerId, getMemberAuthority(localLayerId, userId))
    }

    fun removeMember(localLayerId: Int, member: String, presenter: ContactsViewAlias) {
        layerUserManagementService.deleteUser(localLayerId, member, presenter)
    }

    fun getDordeNex(localLayerId: Int): List<LayerMember> {
        return layerMemberRepository.getMembers(localLayerId)
    }

    /**
     * Compares the whole authority value for equality, so members whose value only includes the
     * given bits are not matched.
     */
    fun getMembersWithAuthority(localLayerId: Int, authority: Int): List<LayerMember> {
        return layerMemberRepository.getMembers(localLayerId).filter { it.authority == authority }
    }

    fun countMembersWithAuthority(localLayerId: Int, authority: Int): Int {
        return layerMemberRepository.getMembers(localLayerId).count { it.authority == authority }
    }

    private fun getMemberAuthority(localLayerId: Int, memberId: String): Int {
        return layerMemberRepository.getMemberAuthority(localLayerId, memberId) ?: 0
    }

    /**
     * A missing layer gives 0. For a layer the current user did not author, the result is that
     * user's authority from the layer's member list, or 0 if the user is not a member. The author
     * always gets the fixed value below, whatever the member list says.
     */
    fun layerAuthority(localLayerId: Int): Int {
        val layer = layerRepository.getLayer(localLayerId)
        return (if (layer == null) {
                null
            } else if (layer.authorId != currentUserId) {
                layer.members.find { it.id == currentUserId }?.authority
            } else {
                // the layer's author holds every authority
                16383
            }) ?: 0
    }
}
