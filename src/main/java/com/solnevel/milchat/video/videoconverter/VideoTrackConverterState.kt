package com.solnevel.milchat.video.videoconverter

/**
 * Per-track snapshot of video conversion progress.
 *
 * Tracks sample counts through the three-stage pipeline (extract, decode, encode)
 * and muxing progress.
 */
data class VideoTrackConverterState(
    // Number of samples extracted from source
    val extractedCount: Long,
    val extractedDone: Boolean,

    // Number of frames decoded
    val decodedCount: Long,
    val decodedDone: Boolean,

    // Number of frames encoded
    val encodedCount: Long,
    val encodedDone: Boolean,

    val muxing: Boolean,
    // Video track index
    val trackIndex: Int
)
