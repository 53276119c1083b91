package app.extensions

import android.content.Context
import app.analytics2.ColorPalette

/** Converts an 8-char hex string with byte order A B G R to an ARGB integer. */
fun String.parseArgbHex(): Int {
    // Input that is too short or not hex throws.
    val a = substring(0, 2).toInt(16)
    val b = substring(2, 4).toInt(16)
    val g = substring(4, 6).toInt(16)
    val r = substring(6, 8).toInt(16)
    // For example, "80112233" gives a=0x80, b=0x11, g=0x22, r=0x33, which is 0x80332211.
    return (a shl 24) or (r shl 16) or (g shl 8) or b
}

/** Converts a 6-char RRGGBB hex string to an opaque ARGB integer (0xFF alpha). */
fun String.parseRgbHex(): Int {
    val r = substring(0, 2).toInt(16)
    val g = substring(2, 4).toInt(16)
    val b = substring(4, 6).toInt(16)
    return (0xFF shl 24) or (r shl 16) or (g shl 8) or b
}

/** Converts this ARGB integer to an 8-char hex string with byte order A B G R. */
fun Int.toHexArgb(): String {
    val a = (this shr 24) and 0xFF
    val b = this and 0xFF
    val g = (this shr 8) and 0xFF
    val r = (this shr 16) and 0xFF
    // This is the inverse of parseArgbHex, so 0x80332211 gives "80112233".
    return "%02X%02X%02X%02X".format(a, b, g, r)
}

/** Converts this ARGB integer to a hex string `#AARRGGBB` (default) or `#RRGGBB` (RGB only). */
fun Int.toHexColor(alpha: Boolean = true): String =
    if (alpha) "#%08X".format(this) else "#%06X".format(this and 0xFFFFFF)

/**
 * Parses a color hex string to an ARGB integer.
 *
 * Supported formats, with or without `#` prefix:
 * - 8 chars with byte order A B G R (see [parseArgbHex])
 * - `RRGGBB` — 6 chars (assumes full opacity)
 */
fun String.parseColor(): Int {
    val stripped = this.removePrefix("#")
    return when (stripped.length) {
        8 -> stripped.parseArgbHex()
        6 -> stripped.parseRgbHex()
        else -> error("Unsupported color format: $this")
    }
}

/**
 * Returns the index of the color in [ColorPalette.colors] that matches [colorHex].
 * 8-char inputs (see [parseArgbHex]) are compared by their RGB portion only.
 * Returns 0 (default) if no match is found.
 */
fun findColorIndex(colorHex: String?, context: Context): Int {
    var hex = colorHex
    if (hex != null && hex.length == 8) {
        val argb = hex.parseArgbHex()
        val rgb = argb and 0xFFFFFF
        hex = "#%06X".format(rgb)
    }

    // Palette alpha is dropped, so the comparison is on RGB only.
    val allColorsRgb = ColorPalette.colors(context).map { String.format("#%06X", it and 0xFFFFFF) }
    val index = allColorsRgb.indexOfFirst { it == hex }
    // No match falls back to 0, which cannot be told apart from a real match at index 0.
    return if (index >= 0) index else 0
}

/** Returns this ARGB color with the given alpha (0–255, default ≈ 20%). */
fun Int.withAlpha(alpha: Int = 51): Int =
    (alpha and 0xFF shl 24) or (this and 0x00FFFFFF)
