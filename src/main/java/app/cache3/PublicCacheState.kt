package app.cache3

import android.content.Context
import app.extensions.isNetworkAvailable
import org.joda.time.DateTime
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PublicCacheState @Inject constructor(
    private val context: Context,
    private val publicCachedObjectService: CachedObjectService,
) {

    /**
     * Время долгожительства объектов в кэше
     */
    private var expiresAt: DateTime? = null
    private var refreshing = false
    private var refreshDeadlineMillis: Long = 0

    /**
     * A cache whose expiration was never set counts as expired.
     */
    private val isExpired: Boolean
        get() = expiresAt == null || expiresAt!!.isBeforeNow

    /**
     * Counts as timed out only while a refresh is marked and its deadline has passed.
     */
    private val isRefreshTimedOut: Boolean
        get() = refreshing && Date().time > refreshDeadlineMillis

    /**
     * Переустанавливаем срок истечения данных кэша на 24 часа вперед
     */
    fun resetExpiration() {
        // Also clears the refreshing flag, so a later timeout check is false until markRefreshing
        // runs again.
        expiresAt = DateTime().plusDays(1)
        refreshing = false
    }

    /**
     * Есть добавленные объекты, сеть доступна, а кэш истёк или обновление не завершилось вовремя
     */
    fun isCacheAvailable(): Boolean = publicCachedObjectService.getAddedTargets().isNotEmpty() &&
            isNetworkAvailable(context) && (if (refreshing) isRefreshTimedOut else isExpired)

    fun markRefreshing() {
        refreshing = true
        // 15 * 60_000 = 900,000 ms. Until resetExpiration runs, a new refresh is allowed only
        // after this passes.
        refreshDeadlineMillis = Date().time + 15 * 60_000L // 15 minutes
    }

}
