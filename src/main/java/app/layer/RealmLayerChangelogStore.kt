/*
 * Stores and queries layer change-log entries in the default Realm. Each public method opens its
 * own Realm instance with use, so the instance is closed before the method returns. Entries that
 * leave a method are first detached with copyFromRealm; queries that only need a flag or a scalar
 * return that value. Writes run inside executeTransaction and hand off to private helpers that
 * receive the transaction's Realm. Remote entries hang off a layer's changeLog list, found by the
 * layer's remoteId, while local entries go to its localChangelog list, found by layerId.
 */
package app.layer

import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerChangeLog
import com.gardavio.artos.milchat.data.db.entity.map.layer.LocalLayerChangelog
import com.gardavio.artos.milchat.model.map.layer.changelog.LayerActionInfo
import io.realm.Realm
import layeraction.LayerActionTypes

class RealmLayerChangelogStore : LayerChangeLogRepository {

    /**
     * Returns an empty list when no layer has the id; the copy stays usable after the Realm is
     * closed.
     */
    override fun findByLayerId(layerId: Int): List<LocalLayerChangelog> {
        Realm.getDefaultInstance().use { realm ->
            val layer = realm.where(Layer::class.java).equalTo("layerId", layerId).findFirst()
            val all = layer?.localChangelog ?: emptyList<LocalLayerChangelog>()
            return realm.copyFromRealm(all)
        }
    }

    /**
     * Returns the date of the match with the highest action id, which is the newest entry.
     * Returns an empty string when no entry has one of the given types.
     */
    override fun getLastChangeId(layerActions: Array<String>): String {
        // Every matching entry is loaded and scanned, and on ties in action id the first one found
        // wins.
        Realm.getDefaultInstance().use { realm ->
            return realm.where(LayerChangeLog::class.java)
                .`in`("actionType", layerActions)
                .findAll()
                .maxByOrNull { it.actionId }
                ?.date ?: ""
        }
    }

    /**
     * Goes through upsertChangeLog, so a repeated entry updates the stored json instead of adding
     * a second copy.
     */
    override fun insertChange(remoteId: Long, layerChangeLog: LayerChangeLog) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transaction ->
                upsertChangeLog(remoteId, layerChangeLog, transaction)
            }
        }
    }

    override fun insert(event: LocalLayerChangelog) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transaction ->
                attachLocalChangelog(event, transaction)
            }
        }
    }

    /**
     * remoteLayerId selects the layer whose change log is searched; remoteId is matched on the
     * entries themselves.
     */
    override fun saveTargetJson(remoteLayerId: Long, remoteId: Long, actionId: Long, json: String) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transaction ->
                updateChangeLogJson(remoteLayerId, actionId, remoteId, json, transaction)
            }
        }
    }

    /**
     * Searches all change-log entries, not just one layer's list, and detaches the first match
     * from the Realm.
     */
    override fun findChange(remoteId: Long, actionId: Long): LayerChangeLog? {
        Realm.getDefaultInstance().use { realm ->
            val changeLog = realm.where(LayerChangeLog::class.java)
                .equalTo("actionId", actionId)
                .equalTo("remoteId", remoteId)
                .findFirst()
            return if (changeLog != null) realm.copyFromRealm(changeLog) else null
        }
    }

    /**
     * Only looks inside the changeLog of the layer with this remoteId, so here remoteId is the
     * layer's id, not the entry's; returns false when that layer is missing.
     */
    override fun hasChange(remoteId: Long, actionId: Long): Boolean {
        Realm.getDefaultInstance().use { realm ->
            val layer = realm.where(Layer::class.java).equalTo("remoteId", remoteId).findFirst()
            return layer?.changeLog
                ?.where()
                ?.equalTo("actionId", actionId)
                ?.findFirst() != null
        }
    }

    /**
     * Returns the initiatorId of the first matching entry, or null when none matches.
     */
    override fun findChangeId(remoteLayerId: Long, remoteId: Long): String? {
        Realm.getDefaultInstance().use { realm ->
            return realm.where(LayerChangeLog::class.java)
                .equalTo("remoteLayerId", remoteLayerId)
                .equalTo("remoteId", remoteId)
                .findFirst()
                ?.initiatorId
        }
    }

    override fun findActionId(remoteLayerId: Long, remoteId: Long): Long? {
        Realm.getDefaultInstance().use { realm ->
            val iterator = realm.where(LayerChangeLog::class.java)
                .equalTo("remoteLayerId", remoteLayerId)
                .equalTo("remoteId", remoteId)
                .findAll()
                .iterator()

            // When nothing matches, this returns null.
            if (!iterator.hasNext()) return null
            var maxLog = iterator.next()
            var maxActionId = maxLog.actionId

            // Linear max scan. For action ids 4, 9, 9, 6 it ends at the first 9, since only a
            // strictly greater id replaces the current one.
            while (iterator.hasNext()) {
                val log = iterator.next()
                val actionId = log.actionId
                if (maxActionId < actionId) {
                    maxActionId = actionId
                    maxLog = log
                }
            }

            return maxLog.actionId
        }
    }

    /**
     * Every entry with this action id whose remoteId and remoteLayerId both equal the given
     * remoteId gets the new json and date; when none matches, nothing happens.
     */
    override fun saveChangeJson(remoteId: Long, actionId: Long, json: String, date: String) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transaction ->
                updateChangeLogs(actionId, remoteId, json, date, transaction)
            }
        }
    }

    /**
     * Uses the same layer-scoped search as hasChange, and also requires the stored actionType to
     * equal the action type's name.
     */
    override fun hasActionType(remoteId: Long, actionId: Long, actionType: LayerActionInfo): Boolean {
        Realm.getDefaultInstance().use { realm ->
            val layer = realm.where(Layer::class.java).equalTo("remoteId", remoteId).findFirst()
            return layer?.changeLog
                ?.where()
                ?.equalTo("actionId", actionId)
                ?.equalTo("actionType", actionType.name)
                ?.findFirst() != null
        }
    }

    /**
     * remoteId is matched against both remoteId and remoteLayerId, so only entries where the two
     * are equal qualify. The highest action id among them is returned.
     */
    override fun findLatestChangeId(remoteId: Long): Long? {
        // Yields null when no entry qualifies.
        Realm.getDefaultInstance().use { realm ->
            return realm.where(LayerChangeLog::class.java)
                .equalTo("remoteId", remoteId)
                .equalTo("remoteLayerId", remoteId)
                .`in`("actionType", LayerActionTypes.typesForActionIdLookup())
                .findAll()
                .maxOfOrNull { it.actionId }
        }
    }

    private fun attachLocalChangelog(changelog: LocalLayerChangelog, realm: Realm) {
        // When no layer has the changelog's layerId, the entry is dropped without error.
        val layer = realm.where(Layer::class.java).equalTo("layerId", changelog.layerId).findFirst()
        layer?.localChangelog?.add(changelog)
    }

    // Updates the json of a matching entry, otherwise adds the entry to the layer's change log.
    private fun upsertChangeLog(remoteId: Long, log: LayerChangeLog, realm: Realm) {
        // A missing layer or a null changeLog list discards the entry silently.
        val layer = realm.where(Layer::class.java).equalTo("remoteId", remoteId).findFirst() ?: return
        val changeLog = layer.changeLog ?: return
        // A match needs actionId, remoteId and date all equal, so an entry differing only in date
        // is appended as a new one. Only jsonInfo is copied onto a match.
        val existing = changeLog.where()
            .equalTo("actionId", log.actionId)
            .equalTo("remoteId", log.remoteId)
            .equalTo("date", log.date)
            .findFirst()
        if (existing != null) {
            existing.jsonInfo = log.jsonInfo
            return
        }
        // copyToRealm stores the unmanaged entry and returns the managed object that the list then
        // holds.
        changeLog.add(realm.copyToRealm(log))
    }

    private fun updateChangeLogs(actionId: Long, remoteId: Long, json: String, date: String, realm: Realm) {
        val logs = realm.where(LayerChangeLog::class.java)
            .equalTo("actionId", actionId)
            .equalTo("remoteId", remoteId)
            .equalTo("remoteLayerId", remoteId)
            .findAll()
        for (log in logs) {
            log.jsonInfo = json
            log.date = date
        }
    }

    private fun updateChangeLogJson(remoteLayerId: Long, actionId: Long, remoteId: Long, json: String, realm: Realm) {
        val layer = realm.where(Layer::class.java).equalTo("remoteId", remoteLayerId).findFirst()
        val changeLog = layer?.changeLog ?: return
        // Only the first hit is changed, and only if its actionType is among the types allowed for
        // json updates.
        val log = changeLog.where()
            .equalTo("actionId", actionId)
            .equalTo("remoteId", remoteId)
            .`in`("actionType", LayerActionTypes.typesForJsonUpdate())
            .findFirst()
        log?.jsonInfo = json
    }

}
