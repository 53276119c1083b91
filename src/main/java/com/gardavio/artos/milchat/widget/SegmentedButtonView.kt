/*
 * A button-like LinearLayout that inflates a label and an icon and draws one of four looks from
 * three flags: active, disabled and unavailable. Each flag setter stores its flag and calls
 * updateState, which picks a background drawable and a text and icon color, giving unavailable
 * priority over disabled, and disabled over active. Text, icon and flags can come from XML
 * attributes read during construction or from the public setters. Click listeners are attached to
 * the inflated root instead of this layout, and each change is logged.
 */
package com.gardavio.artos.milchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.gardavio.artos.milchat.R
import databinding.SegmentedButtonBinding
import app.analytics2.Logger
import app.extensions.getThemeColor

class SegmentedButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    // View binding instance
    private val binding: SegmentedButtonBinding =
        SegmentedButtonBinding.inflate(LayoutInflater.from(context), this, true)

    // State properties
    private var isActive = false

    /**
     * Only affects enabled state and appearance; setActive does not touch isEnabled.
     */
    private var isDisabled = false

    private var isUnavailable = false

    // Attribute properties
    var buttonText: String = ""
        set(value) {
            Logger.log("SegmentedButtonView: buttonText changed to '$value'")
            field = value
            binding.buttonLabel.text = value
        }

    /**
     * -1 means no icon; setting -1 leaves any drawable already shown in place.
     */
    var iconResId: Int = -1
        set(value) {
            Logger.log("SegmentedButtonView: iconResId changed to $value")
            field = value
            if (value != -1) {
                val drawable = VectorDrawableCompat.create(resources, value, context.theme)
                binding.buttonIcon.setImageDrawable(drawable)
            }
        }

    init {
        Logger.log("SegmentedButtonView: initializing")

        // Read custom attributes
        if (attrs != null) {
            // Attributes are read by position in the styleable array: 0 icon, 1 text, 2 active, 3
            // disabled, 4 unavailable. These indices must match the styleable's attribute order.
            context.obtainStyledAttributes(attrs, R.styleable.SegmentedButtonView, defStyleAttr, 0).apply {
                buttonText = getString(1) ?: ""
                iconResId = getResourceId(0, -1)
                // Each setter calls updateState, so the look is recomputed several times here. The
                // last setter, setUnavailable, sees both flags, so isEnabled ends correct.
                setActive(getBoolean(2, false))
                setDisabled(getBoolean(3, false))
                setUnavailable(getBoolean(4, false))
                // The TypedArray must be recycled after use.
                recycle()
            }
        }

        // Needed when attrs is null, since then no setter ran and no background or colors were
        // applied yet.
        updateState()
        Logger.log("SegmentedButtonView: initialized with text='$buttonText', isActive=$isActive, isDisabled=$isDisabled")
    }

    fun setActive(value: Boolean) {
        Logger.log("SegmentedButtonView: isActive changed from $isActive to $value")
        isActive = value
        updateState()
    }

    fun setDisabled(value: Boolean) {
        Logger.log("SegmentedButtonView: isDisabled changed from $isDisabled to $value")
        isDisabled = value
        updateState()
        // isEnabled is false while the view is disabled or unavailable.
        isEnabled = !value && !isUnavailable
    }

    fun setUnavailable(value: Boolean) {
        Logger.log("SegmentedButtonView: isUnavailable changed from $isUnavailable to $value")
        isUnavailable = value
        updateState()
        isEnabled = !value && !isDisabled
    }

    private fun applyTextAndTint(colorAttr: Int) {
        val color = getThemeColor(context, colorAttr)
        binding.buttonLabel.setTextColor(color)
        binding.buttonIcon.setColorFilter(color)
    }

    /**
     * If active and disabled are both true, the disabled look wins. The unavailable and disabled
     * looks share the same drawable and hint color; only unavailable also drops alpha to 0.5.
     */
    private fun updateState() {
        val stateName = when {
            isUnavailable -> "UNAVAILABLE"
            isDisabled -> "DISABLED"
            isActive -> "ACTIVE"
            else -> "ENABLED"
        }
        Logger.log("SegmentedButtonView: updateState called - state=$stateName (isUnavailable=$isUnavailable, isDisabled=$isDisabled, isActive=$isActive)")

        // Set alpha based on unavailable state
        alpha = if (isUnavailable) 0.5f else 1.0f

        when {
            isUnavailable -> {
                Logger.log("SegmentedButtonView: applying UNAVAILABLE state")
                background = ContextCompat.getDrawable(
                    context,
                    R.drawable.segmented_button_disabled
                )
                applyTextAndTint(R.attr.edit_text_hint_color)
            }

            isDisabled -> {
                Logger.log("SegmentedButtonView: applying DISABLED state")
                background = ContextCompat.getDrawable(
                    context,
                    R.drawable.segmented_button_disabled
                )
                applyTextAndTint(R.attr.edit_text_hint_color)
            }

            isActive -> {
                Logger.log("SegmentedButtonView: applying ACTIVE state")
                background = ContextCompat.getDrawable(
                    context,
                    R.drawable.segmented_button_active
                )
                applyTextAndTint(R.attr.segmented_button_active_text)
            }

            else -> {
                Logger.log("SegmentedButtonView: applying ENABLED state")
                background = ContextCompat.getDrawable(
                    context,
                    R.drawable.segmented_button_enabled
                )
                applyTextAndTint(R.attr.accentColor)
            }
        }
    }

    /**
     * The listener goes to the binding's root view, not to the LinearLayout implementation;
     * passing null clears it there.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        binding.root.setOnClickListener(l)
    }
}
