/*
 * Checks that the pool hands out distinct players, gives a released one back on the next acquire,
 * refuses an acquire past its combined limit, and rejects releasing the same player twice.
 */
package player.pool

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedExoPlayerPoolTest {

    @Test
    fun playersAreReusedAfterReleaseAndTheCapacityHolds() {
        val pool = SharedExoPlayerPool(RuntimeEnvironment.getApplication())
        val first = pool.acquire("voice-1")
        val second = pool.acquire("voice-2")
        assertNotSame(first, second)

        pool.release(first)
        assertSame(first, pool.acquire("voice-3"))

        // The limit is read from the stats as unreserved plus reserved slots, so the test follows
        // whatever limits the pool reports.
        val capacity = pool.getStats().let { it.maxUnreserved + it.maxReserved }
        // Two players are still out, so capacity minus two more acquires fills every slot; with
        // stats of 4 and 4 that is six more.
        repeat(capacity - 2) { pool.acquire("video-$it") }
        assertEquals(capacity, pool.getStats().created)
        assertThrows(IllegalStateException::class.java) { pool.acquire("one-too-many") }

        pool.release(second)
        pool.releaseAvailable()
        // Only the one freed player is disposed, so the created count drops by exactly one.
        assertEquals(capacity - 1, pool.getStats().created)
        assertThrows(IllegalArgumentException::class.java) { pool.release(second) }
    }
}
