/*
 * Item decoration that adds a top offset to one adapter position. The spacing is passed through
 * DensityUtils.toPx each time offsets are computed.
 */
package recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.DensityUtils

// Adds top spacing above the item at firstPosition only.
class SpacingItemDecoration(
    private var topSpacing: Int,
    private val firstPosition: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.n0(view)
        if (position == firstPosition) {
            outRect.top = DensityUtils.toPx(topSpacing)
        }
    }

    /**
     * The new value takes effect on the next offset pass.
     */
    fun setTopSpacing(topSpacing: Int) {
        this.topSpacing = topSpacing
    }
}
