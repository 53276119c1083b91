/*
 * Shows a row of quick reactions: three fixed ones, three whose emojis can be replaced, and a
 * "more" entry. One shared click listener looks up each view's emoji in reactionIdToEmoji at click
 * time, marks it selected and reports it. Because the lookup happens at click time, setEmojis can
 * change emojis without re-attaching listeners. showAt places the popup by translation inside its
 * parent, centred horizontally on a screen point and above it, clamped to the parent's bounds;
 * hide resets that offset.
 */
package com.gardavio.artos.milchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper

import com.gardavio.artos.milchat.R

import databinding.ViewReactionPopupBinding

import app.listener.ItemClickListener as OnItemClickListener
import app.analytics2.Logger as AppLog
import app.extensions.dpToPx
class ReactionPopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = run {
        // Inflated through a Material Components wrapper so the popup's views get that theme
        // whatever the host context is.
        val reactionContext = ContextThemeWrapper(context, R.style.Theme_MaterialComponents)
        ViewReactionPopupBinding.inflate(LayoutInflater.from(reactionContext), this, true)
    }
    /**
     * Maps each reaction view id to its current emoji; both click handling and selection state
     * read it.
     */
    private var reactionIdToEmoji: Map<Int, String>

    private val defaultReactionMap: Map<Int, String> = mapOf(
        R.id.reaction_approve to "✅",
        R.id.reaction_remove to "❌",
        R.id.reaction_add to "➕"
    )

    // The three reaction views whose emojis can be replaced
    private val dynamicViews: List<TextView> by lazy {
        with(binding) {
            listOf(reactionThinking, reactionSmile, reactionAngry)
        }
    }

    var onReactionClickListener: OnItemClickListener<String>? = null
    var onMoreReactionsClickListener: ((View) -> Unit)? = null

    private var selectedEmoji: String? = null

    init {
        // The map must be filled before attachClickListeners, because listeners go only on the ids
        // present in it at that point.
        reactionIdToEmoji = defaultReactionMap + mapOf(
            R.id.reaction_thinking to "🤔",
            R.id.reaction_smile to "🙂",
            R.id.reaction_angry to "😠"
        )

        attachClickListeners()
    }

    private fun attachClickListeners() {
        // Reaction views
        val clickListener = OnClickListener { view ->
            reactionIdToEmoji[view.id]?.let { emoji ->
                setSelectedEmoji(emoji)
                // Selection is updated before the callback, so a listener reading the popup
                // already sees this emoji selected.
                onReactionClickListener?.onItemClick(view, emoji)
            }
        }

        // Ids with no matching view are skipped by the null check. A dynamic view later blanked by
        // setEmojis keeps its listener but loses its map entry, so its clicks do nothing.
        reactionIdToEmoji.keys.forEach { id ->
            findViewById<View>(id)?.setOnClickListener(clickListener)
        }

        // More reactions row
        binding.reactionMore.setOnClickListener { view ->
            AppLog.debug("setOnClickListener: reaction more")
            onMoreReactionsClickListener?.invoke(view)
        }
    }

    fun setEmojis(emojis: List<String>) {
        // Take up to as many emojis as there are dynamic views, blank the rest, and rebuild the mapping
        val limited = emojis.take(dynamicViews.size)
        val builder = mutableMapOf<Int, String>()

        dynamicViews.forEachIndexed { index, textView ->
            val emoji = if (index < limited.size) limited[index] else ""

            textView.text = emoji
            // Example: setEmojis with one emoji fills the first dynamic view, blanks the other
            // two, and maps only the first.
            if (emoji.isNotEmpty()) builder[textView.id] = emoji
        }

        // The defaults are always kept; their emojis cannot be replaced.
        reactionIdToEmoji = defaultReactionMap + builder

        // Reapplies the stored selection, so an emoji that moved to another view or was dropped is
        // reflected at once.
        updateSelectionState()
    }

    fun setSelectedReaction(emoji: String?) {
        setSelectedEmoji(emoji)
    }

    private fun updateSelectionState() {
        // Dynamic views are cleared first because a blanked one has no map entry and would
        // otherwise keep a stale selected state.
        dynamicViews.forEach { it.isSelected = false }
        // With selectedEmoji null no mapped emoji matches, so nothing stays selected.
        reactionIdToEmoji.forEach { (viewId, emoji) ->
            findViewById<View>(viewId)?.isSelected = emoji == selectedEmoji
        }
    }

    private fun setSelectedEmoji(emoji: String?) {
        selectedEmoji = emoji
        updateSelectionState()
    }

    fun showAt(screenX: Float, screenY: Float) {
        AppLog.debug("showAt: screenX -> $screenX, screenY -> $screenY")

        // Returns without showing if the popup has no View parent.
        val container = parent as? View ?: return
        // Before the first layout, width and height are 0, so the popup is measured against at
        // most the container's size and the measured values are used instead.
        ensureMeasured(container)
        val (popupWidth, popupHeight) = getContentSize()

        val (localX, localY) = toLocalCoordinates(container, screenX, screenY)
        val (targetX, targetY) = computeClampedOffset(container, popupWidth, popupHeight, localX, localY)

        setOffset(targetX, targetY)

        ensureVisible()
    }

    fun hide() {
        AppLog.debug("hide() called")
        visibility = GONE
        // Offsets are reset so a later showAt starts from the laid-out position.
        translationX = 0f
        translationY = 0f
    }

    /**
     * INVISIBLE also counts as not showing.
     */
    fun isShowing(): Boolean = visibility == VISIBLE

    private fun ensureMeasured(container: View) {
        if (width == 0 || height == 0) {
            measure(
                View.MeasureSpec.makeMeasureSpec(container.width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(container.height, View.MeasureSpec.AT_MOST)
            )
        }
    }

    private fun getContentSize(): Pair<Int, Int> {
        val popupWidth = if (width > 0) width else measuredWidth
        val popupHeight = if (height > 0) height else measuredHeight

        return popupWidth to popupHeight
    }

    private fun toLocalCoordinates(container: View, screenX: Float, screenY: Float): Pair<Float, Float> {
        val loc = IntArray(2)
        container.getLocationOnScreen(loc)

        val localX = screenX - loc[0]
        val localY = screenY - loc[1]

        return localX to localY
    }

    private fun computeClampedOffset(
        container: View,
        popupWidth: Int,
        popupHeight: Int,
        localX: Float,
        localY: Float
    ): Pair<Float, Float> {
        val margin = dpToPx(16f, context)

        val maxTransX = (container.width - popupWidth).toFloat()
        val maxTransY = (container.height - popupHeight).toFloat()
        val safeMaxTransX = when {
            maxTransX > 0f -> maxTransX
            else -> 0f
        }
        val safeMaxTransY = when {
            maxTransY > 0f -> maxTransY
            else -> 0f
        }

        // Example: container 1080 wide, popup 400, so maxTransX is 680. A touch at local x 100
        // gives -100, clamped to 0; a touch at x 1000 gives 800, clamped to 680. A popup at least
        // as wide as the container stays at 0.
        val desiredTransX = when {
            safeMaxTransX == 0f -> 0f
            else -> (localX - popupWidth / 2f).coerceIn(0f, safeMaxTransX)
        }
        // The popup's bottom edge sits a 16 dp margin above the touch point; near the top edge the
        // value clamps to 0.
        val desiredTransY = when {
            safeMaxTransY == 0f -> 0f
            else -> (localY - popupHeight - margin).coerceIn(0f, safeMaxTransY)
        }

        return desiredTransX to desiredTransY
    }

    private fun setOffset(x: Float, y: Float) {
        translationX = x
        translationY = y
    }

    private fun ensureVisible() {
        if (visibility != VISIBLE) visibility = VISIBLE
    }
}
