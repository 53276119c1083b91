/*
 * Builds two side-by-side previews, one white with black text and one black with white text. Each
 * has a StateListDrawable background: the selected state draws a thick green frame, and any other
 * state draws a thin grey one. setSelectedTheme sets the selected flag and the label of both
 * previews. Each click setter ties its preview to its own fixed theme.
 */
package com.gardavio.artos.milchat.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.AppTheme

/**
 * The two theme previews of the personalization screen, light ([AppTheme.Healin]) and dark
 * ([AppTheme.Black]), each with its name. A tap on a preview reports its theme; [setSelectedTheme]
 * marks the one in use (selected: a thick green frame and "in use" after its name).
 */
class ThemeSelectorPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val lightPreview = preview(Color.WHITE, Color.BLACK, R.string.layout_words_theme_light)

    private val darkPreview = preview(Color.BLACK, Color.WHITE, R.string.layout_words_theme_dark)

    init {
        orientation = HORIZONTAL
    }

    fun setOnLightThemePreviewClickListener(listener: (View, AppTheme?) -> Unit) {
        lightPreview.setOnClickListener { listener(it, AppTheme.Healin) }
    }

    fun setOnDarkThemePreviewClickListener(listener: (View, AppTheme?) -> Unit) {
        darkPreview.setOnClickListener { listener(it, AppTheme.Black) }
    }

    fun setSelectedTheme(theme: AppTheme) {
        // A theme that is neither Healin nor Black leaves both previews unselected and showing
        // their plain names.
        mark(lightPreview, R.string.layout_words_theme_light, theme == AppTheme.Healin)
        mark(darkPreview, R.string.layout_words_theme_dark, theme == AppTheme.Black)
    }

    private fun mark(preview: TextView, name: Int, selected: Boolean) {
        preview.isSelected = selected
        // The chosen label is the layout_words_theme_chosen format string with the theme's own
        // name as its argument.
        preview.text = if (selected) context.getString(R.string.layout_words_theme_chosen, context.getString(name)) else context.getString(name)
    }

    private fun preview(color: Int, textColor: Int, name: Int) = TextView(context).also {
        val density = resources.displayMetrics.density
        fun frame(width: Float, frameColor: Int) = GradientDrawable().apply {
            setColor(color)
            setStroke((width * density).toInt(), frameColor)
        }
        it.background = StateListDrawable().apply {
            // A StateListDrawable uses the first state set that matches, so the selected frame
            // must come before the empty set, which matches every state.
            addState(intArrayOf(android.R.attr.state_selected), frame(6f, 0xFF4CAF50.toInt()))
            addState(intArrayOf(), frame(1f, Color.GRAY))
        }
        it.setText(name)
        it.setTextColor(textColor)
        it.textSize = 18f
        it.gravity = Gravity.CENTER
        // Width 0 with weight 1 splits the row equally. Each preview is 120 dp tall with 4 dp on
        // each side, so 8 dp separates the two.
        addView(it, LayoutParams(0, (120 * density).toInt(), 1f).apply { marginStart = (4 * density).toInt(); marginEnd = marginStart })
    }
}
