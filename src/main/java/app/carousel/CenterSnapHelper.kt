/*
 * Keeps a scrolling RecyclerView settling with the child nearest the middle centered on the scroll
 * axis. attachToRecyclerView keeps the RecyclerView and passes it scrollListener, and that
 * listener fires when scrolling comes to rest. It takes the nearest child from findSnapView, gets
 * its offset from calculateDistanceToFinalSnap and passes that pair back to the RecyclerView. Both
 * search and distance measure a child's center against a reference center read from an
 * OrientationHelper, which is cached per layout manager. snapToPosition reuses the same distance
 * for a laid-out item and passes only the position otherwise.
 */
package app.carousel

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs

class CenterSnapHelper : SnapHelper() {
    /**
     * Gates the snap in scrollListener: only an idle state that arrives while this flag is set
     * triggers it, and triggering clears the flag again.
     */
    private var scrolling: Boolean = false
    private var recyclerView: RecyclerView? = null
    /**
     * Filled lazily by getVerticalHelper and getHorizontalHelper; findCenterView and
     * distanceToCenter compare a helper against horizontalHelper by identity to pick the axis.
     */
    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null

    // Once a scroll comes to rest, the item nearest to the center is scrolled into the center.
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolling) {
                scrolling = false
                recyclerView.layoutManager?.let { lm ->
                    findSnapView(lm)?.let { snapView ->
                        calculateDistanceToFinalSnap(lm, snapView)?.let { finalSnapDistance ->
                            recyclerView.E1(finalSnapDistance[0], finalSnapDistance[1])
                        }
                    }
                }
            } else {
                scrolling = true
            }
        }
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        recyclerView?.n(scrollListener)
    }

    /**
     * Returns {x, y}, never null: an axis gets the signed distance from distanceToCenter only when
     * its layout manager check passes, and 0 otherwise.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        val out = IntArray(2)
        if (layoutManager.q()) {
            out[0] = distanceToCenter(layoutManager, targetView, getHorizontalHelper(layoutManager))
        } else {
            out[0] = 0
        }
        if (layoutManager.r()) {
            out[1] = distanceToCenter(layoutManager, targetView, getVerticalHelper(layoutManager))
        } else {
            out[1] = 0
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        return layoutManager?.let {
            when {
                // The vertical check is tested first, so a layout manager passing both checks is
                // searched vertically.
                layoutManager.r() -> findCenterView(layoutManager, getVerticalHelper(layoutManager))
                layoutManager.q() -> findCenterView(layoutManager, getHorizontalHelper(layoutManager))
                else -> null
            }
        }
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.c(layoutManager)
        } else if (verticalHelper?.k() != layoutManager) {
            verticalHelper = OrientationHelper.c(layoutManager)
        }
        return verticalHelper!!
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.a(layoutManager)
        } else if (horizontalHelper?.k() != layoutManager) {
            horizontalHelper = OrientationHelper.a(layoutManager)
        }
        return horizontalHelper!!
    }

    private fun findCenterView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        val child = layoutManager.P()
        // With no children there is nothing to snap to.
        if (child == 0) return null

        var nearestView: View? = null
        val viewCenter: Int = if (layoutManager.S()) {
            helper.n() + helper.o() / 2
        } else {
            helper.h() / 2
        }

        var minDis = Int.MAX_VALUE
        for (i in 0 until child) {
            val item: View = layoutManager.O(i)
            val pos: Int
            val viewStart: Float
            // Choosing the axis by identity works because getHorizontalHelper stores the very
            // helper it returns.
            if (helper == horizontalHelper) {
                viewStart = item.x
                pos = item.width / 2
            } else {
                viewStart = item.y
                pos = item.height / 2
            }
            val distance = abs((viewStart + pos).toInt() - viewCenter)

            // The strict comparison keeps the earlier child on a tie. Example: child centers 300,
            // 520 and 800 against a center of 540 give 240, 20 and 260, so the second child wins.
            if (distance < minDis) {
                minDis = distance
                nearestView = item
            }
        }
        return nearestView
    }

    private fun distanceToCenter(layoutManager: RecyclerView.LayoutManager, targetView: View, helper: OrientationHelper): Int {
        val viewCenter: Int = if (layoutManager.S()) {
            helper.n() + helper.o() / 2
        } else {
            helper.h() / 2
        }

        val size: Int
        val childStart: Float
        if (helper == horizontalHelper) {
            childStart = targetView.x
            size = targetView.width / 2
        } else {
            childStart = targetView.y
            size = targetView.height / 2
        }
        // Start plus half the size is summed as Float and then truncated. Example: x = 600 and
        // width = 200 give 700; against a center of 540 the result is 160, positive because the
        // child lies past the center.
        val childCenter = (childStart + size).toInt()
        return childCenter - viewCenter
    }

    fun snapToPosition(position: Int, smooth: Boolean) {
        // Does nothing while no RecyclerView or layout manager is set.
        recyclerView?.layoutManager?.let { lm ->
            val viewHolder = recyclerView?.e0(position)
            if (viewHolder != null) {
                val itemView: View = viewHolder.itemView
                // calculateDistanceToFinalSnap always returns an array, so this !! cannot throw.
                val snapDistance: IntArray = calculateDistanceToFinalSnap(lm, itemView)!!
                if (smooth) {
                    recyclerView?.E1(snapDistance[0], snapDistance[1])
                } else {
                    recyclerView?.scrollBy(snapDistance[0], snapDistance[1])
                }
            } else {
                // The item is not laid out yet, so scroll to its position instead.
                if (smooth) {
                    recyclerView?.I1(position)
                } else {
                    recyclerView?.z1(position)
                }
            }
        }
    }

}
