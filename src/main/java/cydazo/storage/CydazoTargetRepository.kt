/*
 * Stores and queries CydazoTarget records that live in the milstObjects lists of Layer records in
 * the default Realm. Each method opens its own Realm instance inside use, so that instance is
 * closed when the method returns, and every write runs inside executeTransaction. Reads either
 * gather targets from all layers or look a record up by targetId or remoteId. getAll and
 * filterTargets send each layer through filterLayerTargets, which drops hidden layers and applies
 * an ObjectFilter through matchesFilter and its four matchers. New targets get their targetId from
 * nextTargetId, and addTarget and addTimedTarget run a duplicate query first, then confirm where
 * the target landed through getLayerId.
 */
package cydazo.storage

import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.data.db.entity.map.`object`.ObjectFilter
import io.realm.Realm

/**
 * Realm implementation of [CydaZoTargetDao] which persists [CydazoTarget]
 * entities nested inside [Layer] records. Updates go through Realm
 * transactions.
 */
class CydazoTargetRepository : RealmTargetStoreBase(), CydaZoTargetDao {

    /**
     * Gathers the targets of every visible layer and applies the first stored ObjectFilter; with
     * no stored filter, every target of a visible layer is returned.
     */
    override fun getAll(): List<CydazoTarget> {
        Realm.getDefaultInstance().use { realm ->
            val layers = realm.where(Layer::class.java).findAll()
            // Only the first ObjectFilter row is read, and a null result means filterLayerTargets
            // applies no filtering.
            val filter = realm.where(ObjectFilter::class.java).findFirst()

            val result = mutableListOf<CydazoTarget>()
            layers.forEach { layer -> result += filterLayerTargets(layer, filter) }

            return result
        }
    }

    /**
     * Returns the layer's milstObjects list itself, or an empty list when no layer has this
     * layerId.
     */
    override fun findByLayerId(layerId: Int): List<CydazoTarget> {
        Realm.getDefaultInstance().use { realm ->
            val layer = realm.where(Layer::class.java)
                .equalTo("layerId", layerId)
                .findFirst()

            return layer?.milstObjects ?: emptyList()
        }
    }

    /**
     * Returns false when the duplicate query finds a match; otherwise builds a new target and
     * inserts it into the layer.
     */
    override fun addTarget(
        layerId: Int,
        title: String,
        symbolId: String,
        latitude: Double,
        longitude: Double,
    ): Boolean {
        Realm.getDefaultInstance().use { realm ->
            val existing = realm.where(Layer::class.java)
                .equalTo("layerId", layerId)
                .beginGroup()
                .equalTo("milstObjects.title", title)
                .equalTo("milstObjects.symbolId", symbolId)
                .equalTo("milstObjects.location.latitude", latitude)
                .equalTo("milstObjects.location.longitude", longitude)
                .endGroup()
                .findFirst()

            if (existing != null) return false

            val target = CydazoTarget()
            target.title = title
            target.symbolId = symbolId
            target.location.latitude = latitude
            target.location.longitude = longitude
            // True only when the layer holding the returned targetId is layerId; if no layer has
            // layerId, insertTarget writes nothing and the comparison decides the result.
            return getLayerId(insertTarget(target, layerId)) == layerId
        }
    }

    /**
     * Works like addTarget, but both timestamps are also part of the duplicate query, so a target
     * with the same title, symbol and place but different times is still added.
     */
    override fun addTimedTarget(
        layerId: Int,
        title: String,
        symbolId: String,
        latitude: Double,
        longitude: Double,
        updateTimeMillis: Long,
        createTimeMillis: Long,
    ): Boolean {
        Realm.getDefaultInstance().use { realm ->
            val existing = realm.where(Layer::class.java)
                .equalTo("layerId", layerId)
                .beginGroup()
                .equalTo("milstObjects.title", title)
                .equalTo("milstObjects.symbolId", symbolId)
                .equalTo("milstObjects.location.latitude", latitude)
                .equalTo("milstObjects.location.longitude", longitude)
                .equalTo("milstObjects.updateTimeMillis", updateTimeMillis)
                .equalTo("milstObjects.createTimeMillis", createTimeMillis)
                .endGroup()
                .findFirst()

            if (existing != null) return false

            val target = CydazoTarget()
            target.title = title
            target.symbolId = symbolId
            target.location.latitude = latitude
            target.location.longitude = longitude
            target.updateTimeMillis = updateTimeMillis
            target.createTimeMillis = createTimeMillis
            return getLayerId(insertTarget(target, layerId)) == layerId
        }
    }

    /**
     * Unlike getAll, ignores layer visibility and any stored filter and returns every target of
     * every layer.
     */
    override fun getAllTargets(): List<CydazoTarget> {
        Realm.getDefaultInstance().use { realm ->
            val layers = realm.where(Layer::class.java).findAll()
            val result = mutableListOf<CydazoTarget>()
            layers.forEach { layer -> result += layer.milstObjects }

            return result
        }
    }

    /**
     * A zero targetId is replaced with nextTargetId, while a nonzero one is kept; if no layer has
     * layerId, nothing is written and the target's current id is returned.
     */
    override fun insertTarget(target: CydazoTarget, layerId: Int): Int {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { r ->
                val layer = r.where(Layer::class.java)
                    .equalTo("layerId", layerId)
                    .findFirst()

                if (layer != null) {
                    if (target.targetId == 0) {
                        target.targetId = nextTargetId(realm)
                    }
                    layer.milstObjects.add(target)
                }
            }
        }

        return target.targetId
    }

    /**
     * Finds the layer by its remoteId, then the target in that layer whose remoteId equals
     * remoteLayerId, and removes that target from the list and from the Realm; nothing happens if
     * either lookup fails.
     */
    override fun linkRemoteLayer(layerRemoteId: Long, remoteLayerId: Long) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { r ->
                val layer = r.where(Layer::class.java)
                    .equalTo("remoteId", layerRemoteId)
                    .findFirst()

                layer?.let {
                    val target = it.milstObjects.where().equalTo("remoteId", remoteLayerId).findFirst()
                    if (target != null) {
                        it.milstObjects.remove(target)
                        target.deleteFromRealm()
                    }
                }
            }
        }
    }

    /**
     * Maps the layer's targets to their targetIds in list order, and returns an empty list when
     * the layer is missing.
     */
    override fun getTargetIds(layerId: Int): List<Int> {
        Realm.getDefaultInstance().use { realm ->
            val layer: Layer? = realm.where(Layer::class.java)
                .equalTo("layerId", layerId)
                .findFirst()

            return layer?.milstObjects?.map { it.targetId } ?: emptyList()
        }
    }

    /**
     * copyFromRealm returns a detached copy, so the result stays readable after the Realm is
     * closed at the end of use.
     */
    override fun findTarget(targetId: Int): CydazoTarget {
        Realm.getDefaultInstance().use { realm ->
            val target = realm.where(CydazoTarget::class.java)
                .equalTo("targetId", targetId)
                .findFirst()
                ?.let { realm.copyFromRealm(it) }

            // Never returns null: a missing target yields a new default CydazoTarget, so absence
            // cannot be detected by a null check.
            return target ?: CydazoTarget()
        }
    }

    /**
     * Searches targets of all layers by remoteId and returns a detached copy of the first match.
     */
    override fun findByRemoteId(remoteId: Long): CydazoTarget {
        Realm.getDefaultInstance().use { realm ->
            val target = realm.where(CydazoTarget::class.java)
                .equalTo("remoteId", remoteId)
                .findFirst()
                ?.let { realm.copyFromRealm(it) }

            // As in findTarget, absence yields a default CydazoTarget instead of null.
            return target ?: CydazoTarget()
        }
    }

    /**
     * Finds the layer by remoteId, then its target with the same remoteId, and copies eight fields
     * onto it; createTimeMillis, targetId, remoteId and visible are left unchanged.
     */
    override fun updateTarget(layerRemoteId: Long, target: CydazoTarget) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { r ->
                val layer = r.where(Layer::class.java)
                    .equalTo("remoteId", layerRemoteId)
                    .findFirst()
                val existing = layer?.milstObjects?.firstOrNull { it.remoteId == target.remoteId }

                if (existing != null) {
                    existing.symbolId = target.symbolId
                    existing.title = target.title
                    existing.notes = target.notes
                    existing.updateTimeMillis = target.updateTimeMillis
                    existing.location.latitude = target.location.latitude
                    existing.location.longitude = target.location.longitude
                    existing.location.altitude = target.location.altitude
                    existing.radius = target.radius
                }
            }
        }
    }

    /**
     * Copies the same eight fields as updateTarget onto the CydazoTarget whose targetId equals the
     * layerId argument; the unconditioned Layer query only requires that some layer exists.
     */
    override fun replaceTarget(layerId: Int, target: CydazoTarget) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { r ->
                val layer = r.where(Layer::class.java).findFirst()
                val existing = r.where(CydazoTarget::class.java)
                    .equalTo("targetId", layerId)
                    .findFirst()

                if (layer != null && existing != null) {
                    existing.symbolId = target.symbolId
                    existing.title = target.title
                    existing.notes = target.notes
                    existing.updateTimeMillis = target.updateTimeMillis
                    existing.location.latitude = target.location.latitude
                    existing.location.longitude = target.location.longitude
                    existing.location.altitude = target.location.altitude
                    existing.radius = target.radius
                }
            }
        }
    }

    /**
     * True only when the target exists, the first entry of its layer collection is visible, and
     * the target passes the stored filter; a missing target or one with no layer gives false.
     */
    override fun exists(targetId: Int): Boolean {
        Realm.getDefaultInstance().use { realm ->
            val filter = realm.where(ObjectFilter::class.java).findFirst()
            val target = realm.where(CydazoTarget::class.java)
                .equalTo("targetId", targetId)
                .findFirst()

            return target?.let { t ->
                t.layer?.firstOrNull()?.visible == true && matchesFilter(filter, t)
            } ?: false
        }
    }

    /**
     * Returns the remoteId of the target whose targetId equals the argument, or null when there is
     * none.
     */
    override fun getRemoteLayerId(layerId: Int): Long? {
        Realm.getDefaultInstance().use { realm ->
            val target = realm.where(CydazoTarget::class.java)
                .equalTo("targetId", layerId)
                .findFirst()

            return target?.remoteId
        }
    }

    /**
     * Applies the given filter instead of the stored one, and detaches the results with
     * copyFromRealm so they can be read after the Realm closes.
     */
    override fun filterTargets(filter: ObjectFilter): List<CydazoTarget> {
        Realm.getDefaultInstance().use { realm ->
            val layers = realm.where(Layer::class.java).findAll()
            val result = mutableListOf<CydazoTarget>()
            layers.forEach { layer -> result += filterLayerTargets(layer, filter) }

            return realm.copyFromRealm(result)
        }
    }

    /**
     * Returns the id of the first layer whose milstObjects contains a target with this targetId,
     * or null.
     */
    override fun getLayerId(targetId: Int): Int? {
        Realm.getDefaultInstance().use { realm ->
            val layer: Layer? = realm.where(Layer::class.java)
                .equalTo("milstObjects.targetId", targetId)
                .findFirst()

            return layer?.layerId
        }
    }

    /**
     * Counts the targets of every layer, hidden ones included and with no filter applied; a target
     * listed in two layers is counted twice.
     */
    override fun count(): Int {
        Realm.getDefaultInstance().use { realm ->
            return realm.where(Layer::class.java).findAll()
                .flatMap { it.milstObjects }
                .size
        }
    }

    /**
     * Deletes the CydazoTarget whose targetId equals the argument, and does nothing if there is
     * none.
     */
    override fun deleteTarget(layerId: Int) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { r ->
                val target = r.where(CydazoTarget::class.java)
                    .equalTo("targetId", layerId)
                    .findFirst()

                target?.deleteFromRealm()
            }
        }
    }

    /**
     * Uses findAll, so visible is set on every CydazoTarget whose targetId equals the argument,
     * not only the first.
     */
    override fun setActive(layerId: Int, active: Boolean) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { r ->
                r.where(CydazoTarget::class.java)
                    .equalTo("targetId", layerId)
                    .findAll()
                    .forEach { it.visible = active }
            }
        }
    }

    /**
     * Unlike insertTarget, always overwrites targetId with nextTargetId when the layer is found;
     * with no matching layer, the unchanged id is returned.
     */
    override fun insertRemoteTarget(layerRemoteId: Long, target: CydazoTarget): Int {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { r ->
                val layer = r.where(Layer::class.java)
                    .equalTo("remoteId", layerRemoteId)
                    .findFirst()

                if (layer != null) {
                    target.targetId = nextTargetId(realm)
                    layer.milstObjects.add(target)
                }
            }
        }

        return target.targetId
    }

    // --- privates -----------------------------------------------------

    private fun filterLayerTargets(layer: Layer, filter: ObjectFilter?): List<CydazoTarget> {
        // A hidden layer contributes nothing, whatever the filter.
        if (!layer.visible) return emptyList()

        val objects = layer.milstObjects.toList()
        // A null or clear filter returns all of the layer's targets.
        if (filter == null || filter.isClear) return objects

        return objects.filter { t -> matchesFilter(filter, t) }
    }

    private fun matchesFilter(filter: ObjectFilter?, target: CydazoTarget): Boolean {
        // The same shortcut lets exists pass a null stored filter.
        if (filter == null || filter.isClear) return true

        // All four checks must pass, and && stops at the first one that fails.
        return matchesTitle(target, filter) &&
            matchesDateRange(target, filter) &&
            matchesTimeInterval(target, filter) &&
            matchesAffiliations(target, filter)
    }

    private fun matchesTitle(target: CydazoTarget, filter: ObjectFilter): Boolean {
        val titles = filter.titles
        // An empty titles list sets no title rule; otherwise a match must be exact ignoring case,
        // so "Alpha" matches "ALPHA" but not "Alpha 1".
        if (titles.isEmpty()) return true

        return titles.any { title -> target.title.equals(title, ignoreCase = true) }
    }

    private fun matchesDateRange(target: CydazoTarget, filter: ObjectFilter): Boolean {
        val range = filter.dateFromTo
        if (range.isEmpty()) return true

        // A range matches unless both timestamps lie before it or both lie after it.
        return range.any { dates ->
            val bothBefore = target.updateTimeMillis < dates.timeFrom &&
                target.createTimeMillis < dates.timeFrom
            // With timeFrom 1000 and timeTo 2000, create 500 and update 1500 match; create 2500
            // and update 3000 do not; create 500 and update 2500 match even though neither lies
            // inside.
            val bothAfter = target.updateTimeMillis > dates.timeTo &&
                target.createTimeMillis > dates.timeTo

            !(bothBefore || bothAfter)
        }
    }

    private fun matchesTimeInterval(target: CydazoTarget, filter: ObjectFilter): Boolean {
        val interval = filter.timeIntervalMs
        // A zero or negative interval turns this check off.
        if (interval <= 0L) return true

        val now = System.currentTimeMillis()
        // With now at 10000000 and an interval of 3600000, from is 6400000, and either timestamp
        // at or after that passes.
        val from = now - interval

        return target.updateTimeMillis >= from || target.createTimeMillis >= from
    }

    private fun matchesAffiliations(target: CydazoTarget, filter: ObjectFilter): Boolean {
        // The gate reads affiliations but the match uses affiliationTypes, so a non-empty
        // affiliations list with empty affiliationTypes rejects every target.
        if (filter.affiliations.isEmpty()) return true

        val selectedTypes = filter.affiliationTypes
        if (selectedTypes.isEmpty()) return false

        // A target passes when any selected type accepts its symbolId through matchesSymbolId.
        return selectedTypes.any { affiliation ->
            affiliation.matchesSymbolId(target.symbolId)
        }
    }

}
