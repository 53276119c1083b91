/*
 * Encoding presets pairing a codec MIME type with a target frame height and video and audio bit
 * rates in bits per second.
 */
package app.video

enum class VideoLevel(
    val codec: String,
    val height: Int,
    val videoBitRate: Int,
    val audioBitRate: Int
) {
    LEVEL_1(
        "video/avc",
        480,
        1250000,
        128000
    ),
    LEVEL_2(
        "video/avc",
        720,
        1250000,
        128000
    ),
    LEVEL_3(
        "video/avc",
        720,
        2500000,
        128000
    ),
    LEVEL_3_H265(
        "video/hevc",
        720,
        2500000,
        128000
    );
}
