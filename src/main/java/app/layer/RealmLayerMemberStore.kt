/*
 * Keeps each layer's member list in the default Realm. Each call opens and closes its own Realm
 * instance, and writes run inside executeTransaction through private helpers. Writes and hasMember
 * find the layer by remoteId, while getMembers and getMemberAuthority find it by layerId.
 * getMemberUsername searches all stored members regardless of layer. Members are matched by id,
 * and every write does nothing when the layer is not found.
 */
package app.layer

import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerMember
import io.realm.Realm

class RealmLayerMemberStore : LayerMemberStore {

    override fun saveMember(remoteId: Long, member: LayerMember) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transaction ->
                saveMemberInRealm(remoteId, member, transaction)
            }
        }
    }

    override fun clearMembers(remoteId: Long) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transaction -> clearMembersInRealm(remoteId, transaction) }
        }
    }

    override fun hasMember(remoteId: Long, userId: String): Boolean {
        Realm.getDefaultInstance().use { realm ->
            val layer = realm.where(Layer::class.java).equalTo("remoteId", remoteId).findFirst()
            // Returns false both when the layer is missing and when the member id is not in its
            // list.
            return layer?.members?.any { it.id == userId } ?: false
        }
    }

    override fun addMember(remoteId: Long, member: LayerMember) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transaction -> addMemberInRealm(remoteId, member, transaction) }
        }
    }

    /**
     * If the same member id is stored more than once, the first match supplies the username.
     */
    override fun getMemberUsername(memberId: String): String? {
        Realm.getDefaultInstance().use { realm ->
            return realm.where(LayerMember::class.java).equalTo("id", memberId).findFirst()?.username
        }
    }

    override fun addMembers(remoteId: Long, members: List<LayerMember>) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transaction -> addMembersInRealm(remoteId, members, transaction) }
        }
    }

    override fun setMemberAuthority(remoteId: Long, memberId: String, authority: Int) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transaction ->
                setAuthorityInRealm(remoteId, memberId, authority, transaction)
            }
        }
    }

    override fun getMembers(layerId: Int): List<LayerMember> {
        Realm.getDefaultInstance().use { realm ->
            val layer = realm.where(Layer::class.java).equalTo("layerId", layerId).findFirst()
            // Detached copies are returned so they outlive the Realm closed by use; a missing
            // layer gives an empty list.
            return layer?.members?.let(realm::copyFromRealm) ?: emptyList()
        }
    }

    override fun updateMember(remoteId: Long, member: LayerMember) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transaction ->
                updateMemberInRealm(remoteId, member, transaction)
            }
        }
    }

    override fun getMemberAuthority(layerId: Int, userId: String): Int? {
        Realm.getDefaultInstance().use { realm ->
            val layer = realm.where(Layer::class.java).equalTo("layerId", layerId).findFirst()
            // null is returned when the layer or the member is not found
            return layer?.members?.find { it.id == userId }?.authority
        }
    }

    override fun removeMember(remoteId: Long, memberId: String) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transaction -> removeMemberInRealm(remoteId, memberId, transaction) }
        }
    }

    /**
     * Upserts by member id. A new id is appended, while an existing member only takes the incoming
     * authority and username and keeps its other fields.
     */
    private fun saveMemberInRealm(remoteId: Long, member: LayerMember, realm: Realm) {
        val layer = realm.where(Layer::class.java).equalTo("remoteId", remoteId).findFirst() ?: return
        val target = layer.members.find { it.id == member.id }
        if (target == null) {
            layer.members.add(member)
        } else {
            target.authority = member.authority
            target.username = member.username
        }
    }

    private fun clearMembersInRealm(remoteId: Long, realm: Realm) {
        val layer = realm.where(Layer::class.java).equalTo("remoteId", remoteId).findFirst()
        // Only empties the layer's member list; a missing layer is ignored.
        layer?.members?.clear()
    }

    private fun addMemberInRealm(remoteId: Long, member: LayerMember, realm: Realm) {
        // No id check is made, so adding an id already present leaves two entries; saveMember
        // avoids that.
        realm.where(Layer::class.java).equalTo("remoteId", remoteId).findFirst()?.members?.add(member)
    }

    private fun addMembersInRealm(remoteId: Long, members: List<LayerMember>, realm: Realm) {
        // Appends the whole list at once, again without checking for ids already present.
        realm.where(Layer::class.java).equalTo("remoteId", remoteId).findFirst()?.members?.addAll(members)
    }

    private fun setAuthorityInRealm(remoteId: Long, memberId: String, authority: Int, realm: Realm) {
        // Nothing changes when the layer or the member is missing.
        realm.where(Layer::class.java).equalTo("remoteId", remoteId).findFirst()
            ?.members
            ?.find { it.id == memberId }
            ?.authority = authority
    }

    private fun removeMemberInRealm(remoteId: Long, memberId: String, realm: Realm) {
        val layer = realm.where(Layer::class.java).equalTo("remoteId", remoteId).findFirst() ?: return
        // Removes only the first member with this id.
        layer.members.find { it.id == memberId }?.let(layer.members::remove)
    }

    private fun updateMemberInRealm(remoteId: Long, member: LayerMember, realm: Realm) {
        // Unlike saveMemberInRealm, this does not add an absent member; only an existing one gets
        // the new authority and username.
        realm.where(Layer::class.java).equalTo("remoteId", remoteId).findFirst()
            ?.members
            ?.find { it.id == member.id }
            ?.apply {
                authority = member.authority
                username = member.username
            }
    }
}
