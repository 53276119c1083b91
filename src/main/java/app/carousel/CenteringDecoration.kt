/*
 * Pads list items so the first and last can sit in the middle of the parent, with half of spacing
 * between neighbours. The widths of the two end items are remembered, and when one changes, a call
 * to alignFirstItem or alignLastItem is posted to run after the current pass.
 */
package app.carousel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CenteringDecoration(
    private val spacing: Int,
) : RecyclerView.ItemDecoration() {
    /**
     * Starting at -1 makes the first bind of each end item always post an alignment call.
     */
    private var firstWidth = -1
    private var lastWidth = -1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = (view.layoutParams as RecyclerView.LayoutParams).a()
        // The parent must use a LinearLayoutManager, or this cast throws.
        val layoutManager = parent.layoutManager as LinearLayoutManager

        // The first and last items get enough padding to sit in the middle of the list.
        when (position) {
            0 -> {
                if (view.width != firstWidth) {
                    view.post { alignFirstItem(parent) }
                }
                firstWidth = view.width
                // Example: parent 1080 wide, item 300 wide: 540 - 150 = 390 on the left.
                outRect.left = parent.width / 2 - view.width / 2
                if (layoutManager.f() > 1) {
                    outRect.right = spacing / 2
                } else {
                    // A lone item gets the same centering padding on both sides.
                    outRect.right = outRect.left
                }
            }
            layoutManager.f() - 1 -> {
                if (view.width != lastWidth) {
                    view.post { alignLastItem(parent) }
                }
                lastWidth = view.width
                outRect.right = parent.width / 2 - view.width / 2
                outRect.left = spacing / 2
            }
            else -> {
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
        }
    }

    private fun alignFirstItem(view: RecyclerView) {
        view.F0()
    }

    private fun alignLastItem(view: RecyclerView) {
        view.F0()
    }
}
