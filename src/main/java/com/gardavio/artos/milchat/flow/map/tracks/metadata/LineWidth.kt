package com.gardavio.artos.milchat.flow.map.tracks.metadata

/**
 * Line widths a track or route can be drawn with. Tracks store the constant's name; GPX and KML
 * files carry the width value.
 */
enum class LineWidth(private val width: Float, val label: String) {
    WIDTH_1(2f, "1"),
    WIDTH_2(4f, "2"),
    WIDTH_3(6f, "3"),
    WIDTH_4(8f, "4"),
    WIDTH_5(10f, "5");

    fun value(): Float = width

    fun thickness(): Float = width

    object DEFAULT {
        fun get(): LineWidth = WIDTH_3
    }

    companion object {
        fun defaultWidth(): LineWidth = DEFAULT.get()

        /** The width stored under [name], or the default one for an unknown name. */
        fun fromValue(name: String): LineWidth =
            entries.firstOrNull { it.name == name } ?: defaultWidth()

        /** The width closest to [value], as read from a file. */
        fun fromValue(value: Float): LineWidth =
            entries.minByOrNull { kotlin.math.abs(it.width - value) } ?: defaultWidth()
    }
}
