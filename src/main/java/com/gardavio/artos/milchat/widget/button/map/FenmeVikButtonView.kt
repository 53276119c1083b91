package com.gardavio.artos.milchat.widget.button.map

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.MediaGridBinding
import com.gardavio.artos.milchat.R
import ui.animation.TrackMode

/**
 * The map's mode button: a badge on a footer and, for the modes that have them, action buttons
 * that a tap on the badge shows or hides. Each [TrackMode] has its [FenmeVikButtonState]; the
 * screen hands the [Listeners] its action buttons call.
 */
class FenmeVikButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** What the states draw on: the inflated views and the theme's two footer backgrounds. */
    class ViewData(val binding: MediaGridBinding, val primaryBackground: TypedValue, val secondaryBackground: TypedValue)

    /** The actions of the buttons, numbered as the states number them; a null action does nothing. */
    class Listeners(
        val onAction1Click: (() -> Unit)? = null,
        val onAction2Click: (() -> Unit)? = null,
        val onAction3Click: (() -> Unit)? = null,
        val onAction4Click: (() -> Unit)? = null,
        val onAction5Click: (() -> Unit)? = null,
    )

    private val viewData = ViewData(
        MediaGridBinding.inflate(LayoutInflater.from(context), this, true),
        resolve(R.attr.panel_background),
        resolve(R.attr.accentColor),
    )

    var type: TrackMode = TrackMode.DEFAULT
        private set

    var fenmeVikButtonState: FenmeVikButtonState = FenmeVikButtonState.IdleState(viewData)
        private set

    private var listeners: Listeners? = null

    init {
        viewData.binding.badge.setOnClickListener { fenmeVikButtonState.revertVisibility() }
    }

    fun setMode(mode: TrackMode, listeners: Listeners? = null) {
        type = mode
        this.listeners = listeners
        fenmeVikButtonState = when (mode) {
            TrackMode.MEASUREMENT -> FenmeVikButtonState.FiveActionState(viewData)
            TrackMode.TRACK -> FenmeVikButtonState.TwoActionEnabledState(viewData)
            TrackMode.TRACK_RECORDING -> FenmeVikButtonState.TwoActionPressedState(viewData)
            TrackMode.TRACK_RECORDING_PAUSED -> FenmeVikButtonState.TwoActionAlternateState(viewData)
            TrackMode.SEND_GEODATA -> FenmeVikButtonState.TwoActionDimmedState(viewData)
            TrackMode.DEFAULT -> FenmeVikButtonState.IdleState(viewData)
            TrackMode.DEFAULT_HAS_TRACK_RECORDING -> FenmeVikButtonState.AnimatedState(viewData)
            TrackMode.DEFAULT_SELECTED -> FenmeVikButtonState.SelectedState(viewData)
        }
        listeners?.let { fenmeVikButtonState.initClickListeners(it) }
    }

    fun setModeWithListeners(mode: TrackMode, listeners: Listeners) = setMode(mode, listeners)

    /** Draws the current mode again, with the listeners it was set with. */
    fun refresh() = setMode(type, listeners)

    fun reset() = setMode(TrackMode.DEFAULT)

    private fun resolve(attr: Int) = TypedValue().also { context.theme.resolveAttribute(attr, it, true) }
}
