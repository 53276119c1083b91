/*
 * Keeps cached targets in a CydaZoTargetStore and splits them by status in memory. Both status
 * queries load every record with getAll and filter on the stored Int status against the NOT_ADDED
 * ordinal. Because one uses != and the other uses ==, each record lands in exactly one of the two
 * lists.
 */
package app.cache3

import com.gardavio.artos.milchat.data.db.entity.map.`object`.CachedCydaZoTarget
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CachedCydaZoTargetStatus
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import cydazo.storage.CydaZoTargetStore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CachedObjectService @Inject constructor(
    private val cachedObjectRepository: CydaZoTargetStore
) {

    /**
     * Получаем список всех обектов
     */
    fun getAllTargets(): List<CachedCydaZoTarget> {
        return cachedObjectRepository.getAll()
    }

    /**
     * Получаем список добавленных объектов
     */
    fun getAddedTargets(): List<CachedCydaZoTarget> {
        // Status is stored as an Int compared with the enum ordinal. Reordering
        // CachedCydaZoTargetStatus constants changes what stored values mean.
        return cachedObjectRepository.getAll()
            .filter { it.status != CachedCydaZoTargetStatus.NOT_ADDED.ordinal }
    }

    /**
     * Returns the store's remote layer id for this target id, or null when the store has none.
     */
    fun findTargetId(targetId: Int): Long? {
        return cachedObjectRepository.getRemoteLayerId(targetId)
    }

    /**
     * Получаем список объектов, не имеющих добавленного статуса
     */
    fun getNotAddedTargets(): List<CachedCydaZoTarget> {
        // Complement of getAddedTargets. It reads all records again on every call rather than
        // sharing a result.
        return cachedObjectRepository.getAll()
            .filter { it.status == CachedCydaZoTargetStatus.NOT_ADDED.ordinal }
    }

    fun hasTarget(targetId: Int): Boolean {
        return cachedObjectRepository.exists(targetId)
    }

    fun removeTarget(targetId: Int) {
        cachedObjectRepository.deleteByTargetId(targetId)
    }

    /**
     * The store takes targetId first and the target second, so the argument order is swapped on
     * the way through.
     */
    fun saveTarget(target: CydazoTarget, targetId: Int, time: Long) {
        cachedObjectRepository.saveTarget(targetId, target, time)
    }

    /**
     * The enum goes to setStatus as is, while the filters above compare the stored value with an
     * ordinal, so the two sides must agree.
     */
    fun updateTargetStatus(targetId: Int, status: CachedCydaZoTargetStatus) {
        cachedObjectRepository.setStatus(targetId, status)
    }
}
