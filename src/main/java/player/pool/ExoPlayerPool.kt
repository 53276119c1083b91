/*
 * Pools ExoPlayer instances in a map from player to state, where each entry records whether it is
 * free, whether it is the reserved entry, and the tag of its holder. acquire calls tryAcquire,
 * which first reuses a free player and otherwise creates one while the pool is under its limit.
 * When neither works, acquire throws with the pool stats. release marks a player free and clears
 * its tag, and releaseAvailable removes and releases every free player. Subclasses supply player
 * creation and the capacity that both limits are drawn from.
 */
package player.pool

import android.annotation.SuppressLint
import androidx.media3.exoplayer.ExoPlayer
import app.analytics2.Logger
/**
 * Pool of ExoPlayer instances split into reserved and unreserved players.
 *
 * Unreserved acquisitions may use [capacity] minus [maxSize] slots, reserved ones the whole [capacity].
 * Failing to acquire a required player throws with [error].
 */
@SuppressLint("CheckResult")
abstract class ExoPlayerPool<T: ExoPlayer>(private val maxSize: Int) {

    /**
     * Insertion order means each find method hands back the oldest matching player first.
     */
    private val players = LinkedHashMap<T, PoolState>()

    protected abstract fun createPlayer(): T
    protected abstract fun capacity(): Int

    // A reserved request only gets a reserved player while the pool holds none yet.
    private fun newPlayerState(
        isReserved: Boolean,
        tag: String
    ) : PoolState {
        // Reuse copies only available and tag, so an entry keeps its reserved flag for life;
        // together with this check, the pool holds at most one reserved entry.
        return if (isReserved && players.values.none { it.reserved }) {
            PoolState(available = false, reserved = true, tag = tag)
        } else {
            PoolState(available = false, reserved = false, tag = tag)
        }
    }

    /**
     * A required request prefers a free reserved player over a free unreserved one; a non-required
     * request only looks at unreserved players.
     */
    private fun findAvailable(required: Boolean): T? {
        return if(required) {
            findReservedAvailable() ?: findUnreservedAvailable()
        } else {
            findUnreservedAvailable()
        }
    }

    private fun findReservedAvailable(): T? = players
        .filter { it.value.reservedAndAvailable }
        .keys.firstOrNull()

    private fun findUnreservedAvailable(): T? = players
        .filter { it.value.unreservedAndAvailable }
        .keys.firstOrNull()

    /**
     * Returns null only when no player is free and the pool already holds limitFor(isReserved)
     * entries, so entries that are held count against the limit too.
     */
    private fun tryAcquire(isReserved: Boolean, tag: String): T? {
        var player = findAvailable(isReserved)
        if (player == null && players.size < limitFor(isReserved)) {
            Logger.log("create new one (pool size ${players.size})")
            player = createPlayer()
            players[player] = newPlayerState(isReserved, tag)
        } else if (player != null) {
            Logger.log("get from pool")
            // Reuse takes the entry out of the free set under the new tag and leaves its reserved
            // flag unchanged.
            players[player] = (
                players[player]!!.copy(available = false, tag = tag)
                )
        } else {
            Logger.log("Failed to get an ExoPlayer instance for tag: $tag :: ${describePool()}")
        }

        return player
    }

    /**
     * Example: with capacity 6 and maxSize 1, a required request may grow the pool to 6 players
     * and any other request to 5.
     */
    private fun limitFor(required: Boolean): Int {
       return if(required) {
            capacity()
        } else {
            capacity() - maxSize
        }
    }

    private fun describePool(): String {
        return getStats().toString()
    }

    data class PoolStats(
        val created: Int = 0,
        val maxUnreserved: Int = 0,
        val maxReserved: Int = 0,
        val unreservedAndAvailable: Int = 0,
        val reservedAndAvailable: Int = 0,
        val unreserved: Int = 0,
        val reserved: Int = 0,
        val owners: List<OwnershipInfo>
    )

    /**
     * Equality and hashing cover both the tag and the reserved flag, and toString prints the flag
     * as isReserved.
     */
    class OwnershipInfo(private val tag: String, private val reserved: Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OwnershipInfo) return false
            if (tag != other.tag) return false
            if (reserved != other.reserved) return false
            return true
        }

        override fun hashCode(): Int {
            var result = tag.hashCode()
            result = 31 * result + reserved.hashCode()
            return result
        }

        override fun toString(): String {
            return "OwnershipInfo(tag=$tag, isReserved=$reserved)"
        }
    }

    /**
     * Folds the entries into counts, making one copy per entry, and adds the tag and reserved flag
     * of each held player to owners in pool order. maxReserved reports maxSize, while
     * maxUnreserved matches limitFor(false).
     */
    fun getStats(): PoolStats {
        var stats = PoolStats(
            created = players.size,
            maxUnreserved = capacity() - maxSize,
            maxReserved = maxSize,
            unreservedAndAvailable = 0,
            reservedAndAvailable = 0,
            unreserved = 0,
            reserved = 0,
            owners = emptyList()
        )
        players.values.forEach {

            stats = stats.copy(
                unreservedAndAvailable = stats.unreservedAndAvailable + (if (it.unreservedAndAvailable) 1 else 0),
                reservedAndAvailable = stats.reservedAndAvailable + (if (it.reservedAndAvailable) 1 else 0),
                unreserved = stats.unreserved + (if (!it.reserved) 1 else 0),
                reserved = stats.reserved + (if (it.reserved) 1 else 0),
                owners = if(!it.available) {
                    // Every unavailable entry has a non-null tag, because only release clears the
                    // tag and it also marks the entry available.
                    stats.owners + OwnershipInfo(it.tag!!, it.reserved)
                } else stats.owners
            )
        }

        return stats
    }

    /**
     * Marks a player as available again so it can be acquired by another tag.
     */
    fun release(exoPlayer: T) {
        Logger.log("add to pool")
        // An unknown player throws instead of being added, so the map only ever holds players
        // created by tryAcquire.
        players[exoPlayer] = players[exoPlayer]?.copy(available = true, tag = null)
            ?: throw IllegalArgumentException("Tried to return unknown ExoPlayer to pool :: ${describePool()}")
    }

    /**
     * Releases every available player and drops it from the pool.
     */
    fun releaseAvailable() {
        // Collects the free keys first, so held players stay in the map; only the removed players
        // have ExoPlayer.release called on them.
        val released = players.filter { it.value.available }.keys
        Logger.log("release from pool (${released.size})")
        players.keys.removeAll(released)
        released.forEach {
            it.release()
        }
    }

    /**
     * tag is null only after release; new and reused entries both carry the caller's tag.
     */
    private data class PoolState(
        val available: Boolean,
        val reserved: Boolean,
        val tag: String?
    ) {
        val unreservedAndAvailable: Boolean get() = available && !reserved
        val reservedAndAvailable: Boolean get() = available && reserved
    }

    /**
     * Always requests a reserved player, so the full capacity() limit applies; error throws
     * IllegalStateException with the stats when tryAcquire returns null.
     */
    fun acquire(tag: String): T {
        return tryAcquire(true, tag) ?:  error("Required exoPlayer could not be acquired for $tag! :: ${describePool()}")
    }
}
