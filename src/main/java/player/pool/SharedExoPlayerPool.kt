/*
 * Concrete pool with maxSize 1 that builds players from the application context with 15-second
 * release and surface-detach timeouts. Its capacity comes from the H.264 decoder's instance limit,
 * with a fallback based on the device's RAM class.
 */
package player.pool

import android.app.ActivityManager
import android.content.Context
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import kotlin.time.Duration.Companion.seconds

class SharedExoPlayerPool(context: Context) : ExoPlayerPool<ExoPlayer>(1) {

    /**
     * Keeps the application context rather than the caller's, because the pool outlives any single
     * screen.
     */
    private val context: Context = context.applicationContext

    override fun createPlayer(): ExoPlayer {
        return ExoPlayer.Builder(context)
            .setReleaseTimeoutMs(IDLE_TIMEOUT.inWholeMilliseconds)
            .setDetachSurfaceTimeoutMs(IDLE_TIMEOUT.inWholeMilliseconds)
            .build()
    }

    override fun capacity(): Int {
        // A query exception, a missing decoder or a null limit all yield 0, which sends capacity
        // to the fallback.
        val fromMediaCodec = try {
            MediaCodecUtil
                .getDecoderInfo(MimeTypes.VIDEO_H264, false, false)
                ?.maxSupportedInstances
                ?: 0
        } catch (e: MediaCodecUtil.DecoderQueryException) {
            0
        }
        if (fromMediaCodec > 0) {
            return fromMediaCodec
        }
        // Fallback when the AVC decoder query gives no instance limit.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // Low-RAM devices get 3 players and others get 6; with maxSize 1, that leaves 2 or 5
        // unreserved slots.
        return if (activityManager?.isLowRamDevice == true) 3 else 6
    }

    companion object {
        private val IDLE_TIMEOUT = 15.seconds
    }
}
