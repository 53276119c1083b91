/*
 * Visual effects for RecyclerView items: a highlight pulse and a right-edge fade. The pulse scales
 * the item up while colouring its highlighted_item_background child. An end action then scales it
 * back and clears the colour.
 */
package app.extensions

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gardavio.artos.milchat.R

/**
 * Highlight the item at the given position by a short animation that scale it up and down a
 * little
 */
fun RecyclerView.animateItemHighlight(
    position: Int,
    outValue: TypedValue
) {

    // Relative scale step: 1.0 grows to 1.02, and animateItemUnhighlight subtracts the same 0.02
    // over the same 400 ms. Both pairs of constants must stay equal for the item to return to its
    // size.
    val highlightedItemDeltaFactor = 0.02f
    val highlightedItemAnimationDurationMillis : Long = 400

    // Null when the position has no laid-out view holder, and then nothing is animated.
    val currMedialPoly: RecyclerView.ViewHolder =
        this.findViewHolderForAdapterPosition(position) ?: return

    // Do the scaling up/down animation
    currMedialPoly.itemView
        .animate()
        .withStartAction {
            setHighlightBackground(currMedialPoly, this, outValue)
        }
        .scaleXBy(highlightedItemDeltaFactor)
        .scaleYBy(highlightedItemDeltaFactor)
        .setDuration(highlightedItemAnimationDurationMillis)
        .withEndAction {
            animateItemUnhighlight(currMedialPoly)
        }
        .start()
}

private fun setHighlightBackground(
    itemViewHolder: RecyclerView.ViewHolder,
    recyclerView: RecyclerView,
    outValue: TypedValue
) {
    val focusedView: View? = itemViewHolder.itemView.findViewById(R.id.highlighted_item_background)
    // outValue.resourceId is read as a colour resource.
    focusedView?.setBackgroundColor(ContextCompat.getColor(recyclerView.context, outValue.resourceId))
}

private fun animateItemUnhighlight(itemViewHolder: RecyclerView.ViewHolder) {

    val highlightedItemDeltaFactor = 0.02f
    val highlightedItemAnimationDurationMillis : Long = 400

    itemViewHolder.itemView.animate()
        .scaleXBy(-highlightedItemDeltaFactor)
        .scaleYBy(-highlightedItemDeltaFactor)
        .setDuration(highlightedItemAnimationDurationMillis)
        .withEndAction {
            clearHighlightBackground(itemViewHolder)
        }
}

private fun clearHighlightBackground(itemViewHolder: RecyclerView.ViewHolder) {
    val focusedView: View? = itemViewHolder.itemView.findViewById(R.id.highlighted_item_background)
    focusedView?.setBackgroundColor(Color.TRANSPARENT)
}

/**
 * Dims children that extend past the right padding edge, using their positions at call time.
 * Example: a width of 1000 with no fadeLength gives a 50 px zone. A child 25 px over then gets 0.3
 * + 0.7 × 0.5 = 0.65, and one 50 px or more over gets 0.3.
 */
fun RecyclerView.applyEdgeFade(
    fadeLength: Float? = null,
    fadeFraction: Float = 0.05f,
    edgeAlpha: Float = 0.3f,
    normalAlpha: Float = 1.0f
) {
    val visibleRight = width - paddingRight
    val fadeZone = fadeLength ?: (width * fadeFraction)

    for (i in 0 until childCount) {
        val child = getChildAt(i)
        val childRight = child.right

        if (childRight <= visibleRight) {
            child.alpha = normalAlpha
            continue
        }

        val distance = (childRight - visibleRight).toFloat()
        child.alpha = when {
            distance <= 0 -> normalAlpha
            distance >= fadeZone -> edgeAlpha
            else -> {
                val fraction = 1f - (distance / fadeZone)
                edgeAlpha + (normalAlpha - edgeAlpha) * fraction
            }
        }
    }
}
