/*
 * Reads the track_colors integer array from app resources, as a whole list or as one entry, and
 * picks a random index from 1 to 28.
 */
package app.analytics2

import android.content.Context
import com.gardavio.artos.milchat.R

object ColorPalette {
    fun colors(context: Context?): List<Int> = context?.resources?.getIntArray(R.array.track_colors)?.toList().orEmpty()
    fun colorAt(context: Context?, index: Int?): Int = context?.resources?.getIntArray(R.array.track_colors)?.get(index ?: 0)
        ?: R.color.track_palette_default
    fun randomIndex(): Int = (1 until 29).random()
}
