/*
 * Produces check-mark icons tinted for readability, plus a predicate that recognises the theme's
 * black and white colours. contrastIconFactory captures a list of colour values and returns a
 * lambda. Each call of that lambda yields null for an unselected item. Otherwise it yields a
 * mutated ic_check_solid drawable, tinted text_light when the colour is in the list and grey when
 * it is not.
 */
package app.analytics2

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.content.ContextCompat
import app.track.style.ThemeColor
import com.gardavio.artos.milchat.R

internal object ContrastDrawableFactory {

    private fun createTintedDrawable(
        contrastIndices: List<Int>,
        context: Context,
        color: Int,
        isSelected: Boolean
    ): Drawable? {

        if (!isSelected) return null

        // mutate gives this drawable its own state, so applying the filter does not tint other
        // drawables loaded from the same resource.
        val drawable = ContextCompat
            .getDrawable(context, R.drawable.ic_check_solid)
            ?.mutate()

        val checkColor = ContextCompat.getColor(
            context,
            if (contrastIndices.contains(color)) {
                R.color.text_light
            } else {
                R.color.color_button_text_grey
            }
        )

        drawable?.let {
            when {
                // BlendModeColorFilter needs API 29, so older versions use the PorterDuff
                // overload; SRC_IN keeps the icon's shape and replaces its colour.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    val cf = BlendModeColorFilter(
                        checkColor,
                        BlendMode.SRC_IN
                    )

                    it.colorFilter = cf
                }

                else -> it.setColorFilter(
                    checkColor,
                    PorterDuff.Mode.SRC_IN
                )
            }

            return drawable
        }

        return drawable
    }

    fun contrastIconFactory(
        contrastIndices: List<Int>
    ): (context: Context, color: Int, isSelected: Boolean) -> Drawable? {
        return { context: Context, color: Int, isSelected: Boolean ->
            createTintedDrawable(
                contrastIndices,
                context,
                color,
                isSelected
            )
        }
    }

    private fun isBlackOrWhite(context: Context, color: Int): Boolean {
        // Theme colours are resolved on every call, so the predicate follows the context's current
        // resources.
        val white = ContextCompat.getColor(context, ThemeColor.WHITE.resId)
        val black = ContextCompat.getColor(context, ThemeColor.BLACK.resId)
        return color == white || color == black
    }

    fun blackOrWhitePredicate(context: Context): (Int) -> Boolean {
        return { color: Int -> isBlackOrWhite(context, color) }
    }
}
