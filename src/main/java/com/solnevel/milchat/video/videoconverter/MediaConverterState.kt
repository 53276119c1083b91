package com.solnevel.milchat.video.videoconverter

/**
 * Immutable snapshot of the entire conversion progress.
 *
 * Contains state for both video and audio tracks plus overall muxing status.
 */
data class MediaConverterState(
    val videoTrack: VideoTrackConverterState?,
    val audioTrack: AudioTrackConverterState?,
    val muxing: Boolean
)
