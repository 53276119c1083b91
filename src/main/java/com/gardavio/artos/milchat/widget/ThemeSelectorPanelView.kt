package com.gardavio.artos.milchat.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.gardavio.artos.milchat.model.AppTheme

/**
 * The two theme previews of the personalization screen, light ([AppTheme.Healin]) and dark
 * ([AppTheme.Black]). A tap on a preview reports its theme; [setSelectedTheme] marks the one in use.
 */
class ThemeSelectorPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val lightPreview = preview(Color.WHITE)

    private val darkPreview = preview(Color.BLACK)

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
        lightPreview.isSelected = theme == AppTheme.Healin
        darkPreview.isSelected = theme == AppTheme.Black
        lightPreview.alpha = if (lightPreview.isSelected) 1f else 0.5f
        darkPreview.alpha = if (darkPreview.isSelected) 1f else 0.5f
    }

    private fun preview(color: Int) = View(context).also {
        it.setBackgroundColor(color)
        addView(it, LayoutParams(0, (120 * resources.displayMetrics.density).toInt(), 1f))
    }
}
