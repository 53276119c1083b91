/*
 * Shows reaction filters as a single-line, horizontally scrolling row of chips, one chip per
 * ReactionSummary, each labelled with its emoji or the localized "All" text and its count.
 * setFilters clears the row, rebuilds every chip through buildChip and checks the first one. The
 * ChipGroup itself allows multiple selection, so each chip's check listener keeps exactly one chip
 * checked: checking a chip unchecks all others, and unchecking the only checked chip checks it
 * again. Each new selection updates selectedEmoji and is passed to the listener set with
 * setOnFilterSelectedListener.
 */
package com.gardavio.artos.milchat.widget

import android.content.Context
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ScaleXSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.children
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.gardavio.artos.milchat.R
import reactionview.ReactionSummary
import app.extensions.dpToPx
import app.extensions.getThemeColor as themeColor

class ReactionsFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * Multiple selection is left on here, so the chip check listeners are what keep only one chip
     * selected.
     */
    private val chipGroup = ChipGroup(context).apply {
        isSingleSelection = false
        isClickable = true
        isFocusable = true
        setChipSpacing(dpToPx(8f, context).toInt())
        isSingleLine = true
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /** Currently selected emoji, or null = "All" (stop filtering). */
    var selectedEmoji: String? = null
        /**
         * Only setFilters and the chip check listeners change this value.
         */
        private set

    /**
     * Called when the user selects a filter.
     * Receives the selected emoji, or `null` when "All" is selected (stop filtering).
     */
    private var onFilterSelectedListener: ((String?) -> Unit)? = null

    init {
        isHorizontalScrollBarEnabled = false
        addView(chipGroup)
    }

    /**
     * Whenever the params support margins, their start and end margins are overwritten with 16dp,
     * so margins set in XML or code are replaced; other params pass through unchanged.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        (params as? ViewGroup.MarginLayoutParams)?.apply {
            marginStart = dpToPx(16f, context).toInt()
            marginEnd = dpToPx(16f, context).toInt()
        }
        super.setLayoutParams(params)
    }

    fun setOnFilterSelectedListener(l: (String?) -> Unit) {
        onFilterSelectedListener = l
    }

    /**
     * Populate the view with reaction filters.
     * The first item should typically have [ReactionSummary.emoji] == null (i.e. "All").
     */
    fun setFilters(filters: List<ReactionSummary>) {
        chipGroup.removeAllViews()
        // Reset before the chips are built, because createChip checks each chip whose emoji equals
        // this value, so every null-emoji chip starts checked.
        selectedEmoji = null

        for (reaction in filters) {
            val chip = buildChip(reaction)
            chipGroup.addView(chip)
        }

        // Select first ("All") by default.
        (chipGroup.getChildAt(0) as? Chip)?.isChecked = true
    }

    /**
     * Each chip unchecked here runs its own check listener with isChecked false.
     */
    private fun uncheckOtherChips(selectedChipId: Int) {
        chipGroup.children.forEach { child ->
            if (child is Chip && child.id != selectedChipId) {
                child.isChecked = false
            }
        }
    }

    /**
     * For count 3, "All" becomes "All 3": the space at index 3 is widened, "All" (0..3) and "3"
     * (4..5) are set to 14dp. When count is 1 or less, no count is shown and the whole label is
     * set to 14dp.
     */
    private fun buildCountedLabel(
        label: String,
        count: Int,
    ): CharSequence = if (count > 1) {
        val formatted = formatLabel(label, count)
        val sb = SpannableStringBuilder(formatted)
        val spaceIdx = formatted.indexOf(' ')
        if (isSpaceIndexValid(formatted, spaceIdx)) {
            applyScaleSpan(sb, spaceIdx)
            sb.setSpan(
                AbsoluteSizeSpan(14, true),
                0, spaceIdx,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            applySmallSizeSpan(sb, spaceIdx, formatted.length)
        }
        sb
    } else {
        SpannableStringBuilder(label).apply {
            setSpan(
                AbsoluteSizeSpan(14, true),
                0,
                label.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Works like buildCountedLabel, but the emoji gets no size span and keeps the chip's 14sp text
     * size. When count is 1 or less, the bare emoji is returned.
     */
    private fun buildPlainLabel(
        emoji: String,
        count: Int,
    ): CharSequence = if (count > 1) {
        val formatted = formatLabel(emoji, count)
        val sb = SpannableStringBuilder(formatted)
        val spaceIdx = formatted.indexOf(' ')
        if (isSpaceIndexValid(formatted, spaceIdx)) {
            applyScaleSpan(sb, spaceIdx)
            applySmallSizeSpan(sb, spaceIdx, formatted.length)
        }
        sb
    } else {
        emoji
    }

    /**
     * Chip ids must be distinct for this comparison, which generateViewId in createChip provides.
     */
    private fun hasOtherCheckedChip(excludeId: Int): Boolean {
        return chipGroup.children.any { it is Chip && it.id != excludeId && it.isChecked }
    }

    /**
     * Creates a single filter chip from the given [ReactionSummary].
     * The returned chip is styled using themed attributes and has checkable and
     * distinct ID properties configured.
     *
     * @return a styled [Chip] ready to be added into a [ChipGroup]
     */
    private fun buildChip(
        reaction: ReactionSummary,
    ): Chip = createChip(reaction)
        .applyChipLabel(reaction)
        .styleChip()
        .setChipCheckListener(reaction)

    /** Creates a new [Chip] with its base configuration. */
    private fun createChip(reaction: ReactionSummary) = Chip(
        ContextThemeWrapper(context, R.style.Theme_MaterialComponents),
    ).apply {
        id = View.generateViewId()
        isCheckable = true
        // This runs before the check listener is attached, so a chip that starts checked reports
        // nothing.
        isChecked = selectedEmoji == reaction.emoji
        isCheckedIconVisible = false
        // Without this, the chip pads itself to the Material minimum touch target, which would
        // override the 24dp minimum height set in styleChip.
        setEnsureMinTouchTargetSize(false)
    }

    /** Applies text with optional count, using the "All" label for null emoji. */
    private fun Chip.applyChipLabel(reaction: ReactionSummary) = apply {
        // A null emoji takes the "All" branch, which shows the count with its own size spans.
        text = reaction.emoji
            ?.let { buildPlainLabel(it, reaction.count) }
            ?: run {
                // The outer view's context is named explicitly, since inside this Chip extension a
                // bare context would refer to the chip's themed wrapper.
                val rawLabel = this@ReactionsFilterView.context.getString(R.string.reactions_filter_all)
                buildCountedLabel(rawLabel, reaction.count)
            }
    }

    /** Styles the chip. */
    private fun Chip.styleChip() = apply {
        chipStartPadding = dpToPx(6f, this@ReactionsFilterView.context)
        chipEndPadding = dpToPx(6f, this@ReactionsFilterView.context)
        val vPad = dpToPx(2f, this@ReactionsFilterView.context).toInt()
        setPaddingRelative(0, vPad, 0, vPad)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        chipMinHeight = dpToPx(24f, this@ReactionsFilterView.context)
        chipBackgroundColor = createFillColors()
        chipStrokeColor = createStrokeColors()
        chipStrokeWidth = dpToPx(1f, this@ReactionsFilterView.context)
        // The same text color is used whether or not the chip is checked.
        setTextColor(themeColor(this@ReactionsFilterView.context, R.attr.reaction_text))
        shapeAppearanceModel = shapeAppearanceModel
            .toBuilder()
            .setAllCornerSizes(dpToPx(16f, this@ReactionsFilterView.context))
            .build()
    }

    /**
     * Sets the selection/deselection listener that communicates the selected emoji
     * (or null for "All") to [onFilterSelectedListener].
     *
     * Ensures only one chip remains selected by unchecking others when newly checked.
     */
    private fun Chip.setChipCheckListener(reaction: ReactionSummary) = apply {
        val chip = this
        // When chip B is checked, A's listener runs with false, finds B checked and leaves A
        // unchecked. Tapping the only checked chip unchecks it, finds no other checked chip and
        // checks it again; that re-check runs this listener again, so the same emoji is reported
        // once more.
        setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                uncheckOtherChips(chip.id)
                selectedEmoji = reaction.emoji
                onFilterSelectedListener?.invoke(reaction.emoji)
            } else {
                if (!hasOtherCheckedChip(chip.id)) {
                    chip.isChecked = true
                }
            }
        }
    }

    /**
     * Checked chips are filled with the stroke color attribute; every other state uses the theme
     * background.
     */
    private fun createFillColors(): ColorStateList {
        val checkedColor = themeColor(context, R.attr.chip_stroke_color)
        val uncheckedColor = themeColor(context, R.attr.theme_background)
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(),
            ),
            intArrayOf(checkedColor, uncheckedColor),
        )
    }

    /**
     * Checked and unchecked chips share one stroke color, so only the fill shows the selection.
     */
    private fun createStrokeColors(): ColorStateList {
        val strokeColor = themeColor(context, R.attr.chip_stroke_color)
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(),
            ),
            intArrayOf(strokeColor, strokeColor),
        )
    }

    private fun formatLabel(label: String, count: Int) = "$label $count"

    /**
     * Stretches the single space character to 1.8 times its width, widening the gap between the
     * label and its count.
     */
    private fun applyScaleSpan(sb: SpannableStringBuilder, index: Int) {
        sb.setSpan(
            ScaleXSpan(1.8f),
            index, index + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun applySmallSizeSpan(
        sb: SpannableStringBuilder,
        start: Int,
        end: Int,
    ) {
        sb.setSpan(
            AbsoluteSizeSpan(14, true),
            start + 1, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Requires a space with at least one character after it, so the count span is never empty;
     * "All 3" has its space at 3 and 4 < 5 passes.
     */
    private fun isSpaceIndexValid(text: String, idx: Int) =
        idx != -1 && idx + 1 < text.length
}
