/*
 * Renders the reactions on one message as a row of Material chips. setReactions groups the
 * incoming ReactionMap list by emoji and ranks the groups. It builds a checkable chip for each of
 * the top three and a plain overflow chip counting the remaining groups. Chip colours come from
 * theme attribute ids read once in init and resolved per chip into checked/unchecked
 * ColorStateLists. Toggling a chip reports its emoji and new checked state, while a long press or
 * an overflow tap hands back the whole list last passed to setReactions.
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
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.view.ContextThemeWrapper

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.chat.message.ReactionMap

import app.analytics2.Logger as AppLog
import databinding.ViewMessageReactionsBinding

import dates.toDateTime

import app.extensions.dp
import app.extensions.getThemeColor as themeColor

class MessageReactionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewMessageReactionsBinding.inflate(LayoutInflater.from(context), this)
    private val chipGroup: ChipGroup = binding.reactionsChipGroup
    private val chipIdToReactionEmoji = mutableMapOf<Int, String>()

    // Theme attributes
    private var textAttr = R.attr.reaction_text
    /**
     * These hold attribute ids, not colours; each is resolved against the chip's themed context
     * when a chip is styled, so a style can point them at different theme attributes.
     */
    private var bgAttr = R.attr.reaction_bg
    private var checkedBgAttr = R.attr.reaction_checked_bg
    private var strokeAttr = R.attr.reaction_stroke
    private var checkedStrokeAttr = R.attr.reaction_checked_stroke

    /**
     * Default radius in pixels, replaced by the styled dimension when one is set.
     */
    private var chipCornerRadius = 16f.dp(context)

    // Callback for when a reaction chip is checked or unchecked
    // Parameters: emoji (String), isChecked (Boolean)
    var onReactionClickListener: ((String, Boolean) -> Unit)? = null
    /**
     * Both receive the whole list from the last setReactions call, not just the pressed emoji's
     * group.
     */
    var onReactionLongClickListener: ((List<ReactionMap>) -> Unit)? = null
    var onOverflowChipClickListener: ((List<ReactionMap>) -> Unit)? = null

    private var currentUserId: String? = null
    /**
     * Kept as a field so the long-press and overflow listeners, which outlive the call that
     * created them, hand out the latest list.
     */
    private var allReactions: List<ReactionMap> = emptyList()

    init {
        orientation = HORIZONTAL
        readStyleAttributes(context, attrs, defStyleAttr)

        // Enable toggle behavior for reaction chips
        chipGroup.isSingleSelection = false
        // Several chips may be checked at once and all may be unchecked, so the current user can
        // hold several reactions or none.
        chipGroup.isSelectionRequired = false
    }

    // Read theme attributes
    private fun readStyleAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typed = context.theme.obtainStyledAttributes(
            attrs, R.styleable.MessageReactionsView, defStyleAttr, 0
        )

        try {
            // Indices are positions in R.styleable.MessageReactionsView. Each read falls back to
            // the default above when the attribute is unset, and recycle runs in finally even if a
            // read throws.
            textAttr = typed.getResourceId(5, textAttr)
            bgAttr = typed.getResourceId(0, bgAttr)
            checkedBgAttr = typed.getResourceId(1, checkedBgAttr)
            strokeAttr = typed.getResourceId(4, strokeAttr)
            checkedStrokeAttr = typed.getResourceId(2, checkedStrokeAttr)
            chipCornerRadius = typed.getDimension(3, chipCornerRadius)
        } finally {
            typed.recycle()
        }
    }

    // Sets reaction chips grouped by emoji, showing the top 3 groups and an overflow chip for the rest
    fun setReactions(reactions: List<ReactionMap>, currentUserId: String?) {
        AppLog.debug("setReactions: ${reactions.size} reactions, currentUserId: $currentUserId")

        // Old chips are removed first so a repeated call never stacks rows, and the stored state
        // is replaced even for an empty list, so later taps see no reactions.
        chipGroup.removeAllViews()
        chipIdToReactionEmoji.clear()
        this.currentUserId = currentUserId
        allReactions = reactions

        // If no reactions exist, hide the component
        if (reactions.isEmpty()) {
            // GONE rather than INVISIBLE, so an empty row takes no space.
            visibility = GONE
            return
        }

        // Show the component
        visibility = VISIBLE

        // Group reactions by emoji
        val reactionGroups = reactions.groupBy { it.emoji }

        // Sort by count (desc), then by most recent reaction (desc), and then show top 3
        val sorted = reactionGroups.entries
            .sortedWith(
                compareByDescending<Map.Entry<String, List<ReactionMap>>> { it.value.size }
                    .thenByDescending { entry ->
                        entry.value.maxOfOrNull { it.date.toDateTime()?.millis ?: Long.MIN_VALUE } ?: Long.MIN_VALUE
                    }
            )
        // Ranking example: for groups of sizes 3, 3, 1, 1, the two groups of 3 are ordered by
        // their newest reaction time. A date that does not parse counts as Long.MIN_VALUE, so it
        // never wins a tie. The first three groups become chips and the fourth is counted by the
        // overflow chip.
        val visible = sorted.take(3)
        visible.forEach { (emoji, reactionUsers) ->
            val userReacted = currentUserId != null && reactionUsers.any { it.userId == currentUserId }
            // A null currentUserId means no chip starts checked.
            val chip = createReactionChip(emoji, reactionUsers.size, userReacted)
            chipIdToReactionEmoji[chip.id] = emoji
            chipGroup.addView(chip)
        }

        // Add overflow chip if needed
        val overflowCount = sorted.size - visible.size
        // With three or fewer distinct emojis overflowCount is zero and no overflow chip is added;
        // with five distinct emojis the chip reads "••• 2".
        if (overflowCount > 0) {
            val overflowChip = createOverflowChip(overflowCount)
            chipGroup.addView(overflowChip)
        }
    }

    private fun createReactionChip(emoji: String, count: Int, isUserReacted: Boolean): Chip {
        // A fresh Material Components wrapper for each chip, since Chip is built on that theme;
        // colours are resolved against this same wrapper.
        val themedContext = createThemedContext()
        return newChip(themedContext)
            .apply {
                id = generateViewId()
                text = buildChipText(emoji, count)
                configureCheckableChip(isUserReacted = isUserReacted)
                styleChip()
                applyChipStyle(themedContext)
                // Listeners are attached last, after isChecked has been set from isUserReacted, so
                // the initial checked state does not fire onReactionClickListener.
                attachListeners(emoji)
            }
    }

    private fun newChip(context: Context): Chip {
        return Chip(context)
    }

    private fun Chip.configureCheckableChip(isUserReacted: Boolean) {
        isCheckable = true
        isChecked = isUserReacted
        isCheckedIconVisible = false
        // Drops the extra space Material adds to reach a minimum touch size, keeping chips
        // compact.
        setEnsureMinTouchTargetSize(false)
    }

    private fun createOverflowChip(overflowCount: Int): Chip {
        val themedContext = createThemedContext()
        return newChip(themedContext)
            .apply {
                id = generateViewId()
                // Counts hidden emoji groups, not individual reactions.
                text = "••• $overflowCount"
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                gravity = android.view.Gravity.CENTER_VERTICAL
                // Not checkable, so tapping it never toggles a state and only the click listener
                // below runs.
                isCheckable = false
                isCheckedIconVisible = false
                setEnsureMinTouchTargetSize(false)
            }
            .apply {
                styleChip()
                applyChipStyle(themedContext)
                setOnClickListener {
                    AppLog.debug("createOverflowChip: overflow chip clicked, allReactions=${allReactions.size}")
                    onOverflowChipClickListener?.invoke(allReactions)
                }
            }
    }

    private fun Chip.attachListeners(emoji: String) {
        setOnCheckedChangeListener { _, isChecked ->
            AppLog.debug("attachListeners: emoji=$emoji, isChecked=$isChecked")
            // Fires for user toggles and for any later programmatic isChecked change, reporting
            // the new state.
            onReactionClickListener?.invoke(emoji, isChecked)
        }

        setOnLongClickListener {
            AppLog.debug("attachListeners: long tap on emoji=$emoji, allReactions=${allReactions.size}")
            onReactionLongClickListener?.invoke(allReactions)
            // Returning true consumes the long press, so no click or toggle follows it.
            true
        }
    }

    private fun Chip.applyChipStyle(themedContext: Context) {
        chipBackgroundColor = createBackgroundColors(themedContext)
        chipStrokeColor = createStrokeColors(themedContext)
        chipStrokeWidth = 1f.dp(context)
        setTextColor(themeColor(context, textAttr))
        applyChipCornerRadius(chipCornerRadius)

        // Clears the state-driven animator, so pressing a chip does not animate its elevation.
        stateListAnimator = null

        textAlignment = View.TEXT_ALIGNMENT_CENTER
        gravity = android.view.Gravity.CENTER

        chipIcon = null
    }

    private fun Chip.styleChip() {
        // Dimensions are converted to pixels, then truncated to whole pixels for padding.
        val verticalPad = 4f.dp(context).toInt()
        val horizontalPad = 8f.dp(context).toInt()
        setPaddingRelative(horizontalPad, verticalPad, horizontalPad, verticalPad)
        val target = 14f
        // The whole chip text is 14 sp, but buildChipText overrides the count with 14 dp, so the
        // two sizes match only when the font scale is 1.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, target)
        chipMinHeight = 24f.dp(context)
    }

    private fun buildChipText(emoji: String, count: Int): CharSequence {
        // A single reaction shows only the emoji, with no count.
        if (count <= 1) return emoji

        val baseText = formatCountLabel(emoji, count)
        val spannable = SpannableStringBuilder(baseText)
        // For an emoji followed by " 5", the first space sits right after the emoji. The gap span
        // then covers [space, space+1) and the count span covers [space+1, end).
        val spaceIndex = baseText.indexOf(' ')

        // Falls back to unstyled text when there is no space or nothing after it.
        if (!isValidSpaceIndex(baseText, spaceIndex)) return spannable

        setCountScaleSpan(spannable, spaceIndex)
        setCountTextSize(spannable, spaceIndex, baseText.length)
        return spannable
    }

    private fun formatCountLabel(emoji: String, count: Int): String =
        "$emoji $count"

    private fun isValidSpaceIndex(text: String, index: Int): Boolean =
        index != -1 && index + 1 < text.length

    private fun setCountScaleSpan(spannable: SpannableStringBuilder, spaceIndex: Int) {
        // Stretches only the separating space horizontally by 1.8, widening the gap between emoji
        // and count.
        spannable.setSpan(
            ScaleXSpan(1.8f),
            spaceIndex,
            spaceIndex + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun setCountTextSize(spannable: SpannableStringBuilder, spaceIndex: Int, textLength: Int) {
        // The true flag makes 14 a dip value; the span covers every character after the space.
        spannable.setSpan(
            AbsoluteSizeSpan(14, true),
            spaceIndex + 1,
            textLength,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun Chip.applyChipCornerRadius(radiusPx: Float) {
        // Rebuilds from the current shape so only the corner size changes, applied to all four
        // corners.
        shapeAppearanceModel = shapeAppearanceModel.toBuilder().setAllCornerSizes(radiusPx).build()
    }

    private fun createThemedContext(): Context {
        return ContextThemeWrapper(context, R.style.Theme_MaterialComponents)
    }

    // Create ColorStateList for background colors
    private fun createBackgroundColors(themedContext: Context): ColorStateList {
        val checkedBgColor = themeColor(themedContext, checkedBgAttr)
        val defaultBgColor = themeColor(themedContext, bgAttr)

        // A ColorStateList picks the first row whose states match, so the checked row must come
        // before the empty catch-all row; in the other order the default would always win.
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            ),
            intArrayOf(checkedBgColor, defaultBgColor)
        )
    }

    // Create ColorStateList for stroke colors
    private fun createStrokeColors(themedContext: Context): ColorStateList {
        val checkedStrokeColor = themeColor(themedContext, checkedStrokeAttr)
        val defaultStrokeColor = themeColor(themedContext, strokeAttr)

        // Same ordering rule as the background list.
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            ),
            intArrayOf(checkedStrokeColor, defaultStrokeColor)
        )
    }
}
