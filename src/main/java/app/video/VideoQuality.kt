/*
 * Built only through create from a VideoLevel and a duration in milliseconds, it derives the
 * combined bit rate and an estimated output size in bytes.
 */
package app.video

class VideoQuality private constructor(
    val codec: String,
    val height: Int,
    val videoBitRate: Int,
    val audioBitRate: Int,
    private val duration: Long
) {
    val totalBitRate: Int = videoBitRate + audioBitRate
    /**
     * Integer division truncates each factor first: LEVEL_1 (1378000 bps) over 2500 ms gives
     * 172250 * 2 = 344500 bytes, and any duration under 1000 gives 0.
     */
    val fileSize: Long = ((totalBitRate / 8) * (duration / 1000))

    override fun toString(): String {
        return "Quality{" +
                "codec=" + codec +
                ", targetVideoBitRate=" + videoBitRate +
                ", targetAudioBitRate=" + audioBitRate +
                ", duration=" + duration +
                ", filesize=" + fileSize +
                '}'
    }

    companion object {
        @JvmStatic
        fun calculateBitRate(size: Long, duration: Long): Int {
            // Inverse of fileSize using float seconds: 344500 bytes over 2500 ms gives 2756000 /
            // 2.5 = 1102400 bps.
            return (size * 8 / (duration / 1000f)).toInt()
        }

        @JvmStatic
        fun create(preset: VideoLevel, duration: Long): VideoQuality {
            return VideoQuality(
                preset.codec,
                preset.height,
                preset.videoBitRate,
                preset.audioBitRate,
                duration
            )
        }
    }
}
