package com.solnevel.milchat.video.videoconverter

/**
 * Immutable snapshot of audio track conversion progress.
 */
data class AudioTrackConverterState(
    val extractedCount: Long,
    val extractedDone: Boolean,

    val decodedCount: Long,
    val decodedDone: Boolean,

    val encodedCount: Long,
    val encodedDone: Boolean,

    val pendingBufferIndex: Int,
    val muxing: Boolean,
    // Audio track index
    val trackIndex: Int
)
