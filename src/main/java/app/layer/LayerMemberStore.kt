/*
 * Declares member operations on layers. Writes and the membership check address a layer by a Long
 * remote id, the member-list and authority reads by an Int layer id, and the username lookup by
 * member id alone.
 */
package app.layer

import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerMember

interface LayerMemberStore {
    fun saveMember(remoteId: Long, member: LayerMember)

    fun clearMembers(remoteId: Long)

    fun hasMember(remoteId: Long, userId: String): Boolean

    fun addMember(remoteId: Long, member: LayerMember)

    fun getMemberUsername(memberId: String): String?

    fun addMembers(remoteId: Long, members: List<LayerMember>)

    fun setMemberAuthority(remoteId: Long, memberId: String, authority: Int)

    fun getMembers(layerId: Int): List<LayerMember>

    fun updateMember(remoteId: Long, member: LayerMember)

    fun getMemberAuthority(layerId: Int, userId: String): Int?

    fun removeMember(remoteId: Long, memberId: String)
}
