/*
 * Classifies a file path by its lowercased extension into route, layer or media groups, with
 * UNKNOWN when nothing matches. The companion helpers parse the path first and then ask the
 * resulting entry whether it is media, or viewable media, which means image or video but not
 * audio.
 */
package com.gardavio.artos.milchat.model.chat

enum class SupportedFileType(val extensions: Array<String>) {
    GPX(arrayOf("gpx")),
    KML(arrayOf("kml")),
    KMZ(arrayOf("kmz")),
    LAYER(arrayOf("layer", "ukrop", "csv", "scene")),
    MEDIA_IMAGE(arrayOf("gif", "png", "jpg", "jpeg", "bmp", "webp")),
    MEDIA_VIDEO(arrayOf("mp4", "mkv", "webm", "mov", "avi")),
    MEDIA_AUDIO(arrayOf("aac", "m4a", "opus", "mp3", "ogg")),
    UNKNOWN(arrayOf());

    fun isMedia(): Boolean =
        this == MEDIA_IMAGE ||
                this == MEDIA_VIDEO ||
                this == MEDIA_AUDIO

    fun isViewableMedia(): Boolean =
        this == MEDIA_IMAGE ||
                this == MEDIA_VIDEO

    companion object {
        fun isMedia(path: String): Boolean =
            parse(path).isMedia()

        fun isViewableMedia(path: String): Boolean =
            parse(path).isViewableMedia()

        fun parse(path: String): SupportedFileType {
            // Without a dot, substringAfterLast returns the whole path, so a bare "png" parses as
            // MEDIA_IMAGE.
            val ext = path.substringAfterLast(".").lowercase()
            return values().find { ext in it.extensions } ?: UNKNOWN
        }
    }
}
