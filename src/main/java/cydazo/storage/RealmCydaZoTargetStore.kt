/*
 * Persists cached targets in the default Realm, where each CachedCydaZoTarget links one
 * CydazoTarget with its layer, remote layer id and status. Every public method opens the default
 * instance inside use, so it is closed afterwards. Writes run inside executeTransaction and hand
 * the transaction's Realm to a private helper. Lookups match on the nested field target.targetId.
 * Reads return detached copies or plain values, so no managed object outlives the closed instance.
 */
package cydazo.storage

import com.gardavio.artos.milchat.data.db.entity.map.`object`.CachedCydaZoTarget
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CachedCydaZoTargetStatus
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import io.realm.Realm

class RealmCydaZoTargetStore : RealmTargetStoreBase(), CydaZoTargetStore {

    override fun deleteByTargetId(targetId: Int) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { r -> deleteTargetInRealm(targetId, r) }
        }
    }

    /**
     * copyFromRealm returns unmanaged copies, which stay readable after use closes the instance.
     */
    override fun getAll(): List<CachedCydaZoTarget> = Realm.getDefaultInstance().use { realm ->
        realm.copyFromRealm(
            realm
                .where(CachedCydaZoTarget::class.java)
                .findAll()
        )
    }

    /**
     * Returns null when no cached entry holds that targetId.
     */
    override fun getRemoteLayerId(targetId: Int): Long? = Realm.getDefaultInstance().use { realm ->
        realm.where(CachedCydaZoTarget::class.java)
            .equalTo("target.targetId", targetId)
            .findFirst()
            ?.remoteLayerId
    }

    override fun setStatus(targetId: Int, status: CachedCydaZoTargetStatus) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { r -> setStatusInRealm(targetId, status, r) }
        }
    }

    override fun deleteOrphans() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { r -> deleteOrphansInRealm(r) }
        }
    }

    override fun exists(targetId: Int): Boolean = Realm.getDefaultInstance().use { realm ->
        realm.where(CachedCydaZoTarget::class.java)
            .equalTo("target.targetId", targetId)
            .findFirst() != null
    }

    override fun saveTarget(layerId: Int, target: CydazoTarget, remoteLayerId: Long) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { r ->
                insertTargetInRealm(target, layerId, remoteLayerId, realm, r); }
        }
    }

    /**
     * Writes nothing if an entry already holds the incoming targetId. Otherwise it creates an
     * entry and overwrites the caller's target.targetId with a fresh id. For example, incoming id
     * 5 is absent and the largest stored id is 9, so the target is saved as 10.
     */
    private fun insertTargetInRealm(
        target: CydazoTarget,
        layerId: Int,
        remoteLayerId: Long,
        realm: Realm,
        r: Realm
    ) {
        val persistedTarget = r
            .where(CachedCydaZoTarget::class.java)
            .equalTo("target.targetId", target.targetId)
            .findFirst()

        if (persistedTarget == null) {
            r.createObject(CachedCydaZoTarget::class.java).also {
                it.layerId = layerId
                it.remoteLayerId = remoteLayerId
                // The new id is set before copyToRealm, so the managed copy is stored with it.
                target.targetId = nextTargetId(realm)
                it.target = realm.copyToRealm(target)
            }
        }
    }

    private fun setStatusInRealm(
        targetId: Int,
        status: CachedCydaZoTargetStatus,
        realm: Realm
    ) {
        // The status is stored as its enum ordinal, so reordering CachedCydaZoTargetStatus
        // constants changes what stored values mean. An unknown targetId is ignored.
        realm
            .where(CachedCydaZoTarget::class.java)
            .equalTo("target.targetId", targetId)
            .findFirst()
            ?.status = status.ordinal
    }

    private fun deleteOrphansInRealm(realm: Realm) {
        // filter copies matches into a plain list before any deletion, so deleting does not alter
        // the collection being walked.
        val orphans = realm
            .where(CachedCydaZoTarget::class.java)
            .findAll()
            .filter { it.target == null }

        orphans.forEach { it.deleteFromRealm() }
    }

    private fun deleteTargetInRealm(targetId: Int, realm: Realm) {
        val persistedTarget = realm
            .where(CachedCydaZoTarget::class.java)
            .equalTo("target.targetId", targetId)
            .findFirst() ?: return

        // The linked target is deleted before the entry, because the entry's fields cannot be read
        // once it is deleted.
        persistedTarget.target.deleteFromRealm()
        persistedTarget.deleteFromRealm()
    }
}
