/*
 * Runs a swipe-to-reveal gesture on RecyclerView rows through ItemTouchHelper: a row can only be
 * dragged left, up to 86dp, while edit and delete icons drawn just past its right edge fade and
 * scale in. getMovementFlags and onChildDraw store the row's view in mView, which the touch
 * listener and drawing helpers read. Crossing 68dp gives one haptic tick, and releasing there
 * reports the adapter position to onPageChanged. The swipe never completes, because the release
 * reports no direction and onSwiped is empty.
 */
package app.chat3

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.gardavio.artos.milchat.R

import kotlin.math.ceil

class SwipeActionCallback(
    private val context: Context,
    private val swipeControllerActions: PageChangeListener
    ): ItemTouchHelper.Callback() {

    /**
     * Armed while the row sits short of snapThreshold; together with hapticFired, it limits the
     * haptic tick to once per crossing.
     */
    private var thresholdReached = false
    private var hapticFired = false
    /**
     * The touch listener sets this on ACTION_UP or ACTION_CANCEL and clears it on other events;
     * the next convertToAbsoluteDirection call also clears it.
     */
    private var suppressMove = false
    /**
     * Last accepted leftward dX; at the left limit, only a larger (less negative) dX lets the row
     * move again.
     */
    private var previousDx: Float = 0f
    private var currentViewHolder: RecyclerView.ViewHolder? = null
    private var isSwiping = false

    /**
     * Must be assigned in getMovementFlags or onChildDraw before the touch listener or the drawing
     * code reads it.
     */
    private lateinit var mView: View

    private var swipeFraction: Float = 0f

    private var density = 1f

    private fun initDensity(context: Context) {
        try {
            density = context.resources.displayMetrics.density
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Converts dp to whole pixels, rounding up: at density 1.5, 18dp gives 27px, 30dp gives 45px,
     * 68dp gives 102px and 86dp gives 129px, while 0dp returns 0 directly.
     */
    private fun dpToPx(dp: Float, context: Context): Int {
        if (density == 1f) {
            initDensity(context)
        }
        return if (dp == 0F) {
            0
        } else {
            ceil((density * dp).toDouble()).toInt()
        }
    }

    /**
     * Serves as both the edit icon's half-size at scale 1 and its gap from the row's right edge:
     * 27px at density 1.5.
     */
    private val iconMargin by lazy { computeIconMargin() }

    private fun computeIconMargin(): Int {
        return dpToPx(18f, context)
    }

    private val iconPadding by lazy { computeIconPadding() }

    private fun computeIconPadding(): Int {
        return dpToPx(12f, context)
    }

    /**
     * The value is negative because leftward translations are negative; editOffset and
     * deleteOffset both come to -45px at density 1.5.
     */
    private fun computeEditOffset(): Int {
        return -dpToPx(30f, context)
    }

    private val editOffset by lazy {
        computeEditOffset()
    }

    private fun computeDeleteOffset(): Int {
        return -dpToPx(30f, context)
    }

    private val deleteOffset by lazy {
        computeDeleteOffset()
    }

    private fun computeMaxSwipe(): Int {
        // leftmost translation the item may be dragged to
        return -dpToPx(86f, context)
    }

    /**
     * Dragging left past this fires the haptic tick, and releasing at or past it reports the row's
     * position.
     */
    private fun computeSnapThreshold(): Int {
        return -dpToPx(68f, context)
    }

    private val snapThreshold by lazy { computeSnapThreshold() }

    private val maxSwipe by lazy { computeMaxSwipe() }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachTouchListener(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        recyclerView.setOnTouchListener { _, event ->
            suppressMove = event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP
            when {
                // swipe released beyond the snap threshold
                suppressMove &&
                mView.translationX <= snapThreshold -> {
                    viewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { pos ->
                        swipeControllerActions.onPageChanged(pos)
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the RecyclerView still handles it.
            false
        }
    }

    private val editIcon: Drawable? by lazy { loadEditIcon() }
    private val deleteIcon: Drawable? by lazy { loadDeleteIcon() }

    private fun loadEditIcon(): Drawable?  {
        return ContextCompat.getDrawable(context, R.drawable.ic_edit_circle_fg)
    }

    private fun loadDeleteIcon(): Drawable? {
        return ContextCompat.getDrawable(context, R.drawable.ic_delete_circle_fg)
    }

    /**
     * With both offsets at -45px, a translation of -67.5 gives (-67.5+45)/-45 = 0.5 and -90 gives
     * 1, while -129 clamps to 1 and 0 gives -1, which drops to 0.
     */
    private fun updateSwipeFraction() {
        // how far the item is swiped past the first offset; 1 at most, 0 below 0.1
        swipeFraction = (mView.translationX - deleteOffset) / editOffset.toFloat()
        if (swipeFraction > 1f) {
            swipeFraction = 1f
        } else if (swipeFraction < .1f) {
            swipeFraction = 0f
        } else {
            mView.invalidate()
        }
    }

    /**
     * At a width of 1000px, a translation of -90 and an iconMargin of 27, the center x is
     * -90+1000+27 = 937px; y adds half the row height to mView.top, the row's offset within the
     * RecyclerView.
     */
    private fun computeIconPosition(dX: Float): Pair<Float, Float> {
        // icon center sits just past the item's right edge, vertically centered
        val editIconCenterXFloat: Float =
            (dX + mView.measuredWidth + iconMargin)
        val editIconCenterYFloat: Float = mView.top +
                (mView.measuredHeight / 2).toFloat()
        return editIconCenterXFloat to editIconCenterYFloat
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        mView = viewHolder.itemView
        // Drag flags are 0, so rows never reorder (onMove also returns false); both swipe
        // directions are enabled, and onChildDraw pins any rightward movement to 0.
        return makeMovementFlags(
            0,
            ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT
        )
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        if (suppressMove) {
            // touch was just released: report no direction once
            suppressMove = false
            return 0
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        var finalDx = dX
        var allow = false
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // (re)install the listener; it replaces the previous one
            attachTouchListener(recyclerView, viewHolder)
        }
        mView = viewHolder.itemView
        val translationX = mView.translationX
        // Leftward case at density 1.5: the row follows dX until its translation reaches -129px.
        // It then stays put until dX rises above previousDx, which lets the user pull it back to
        // the right.
        if (translationX <= 0f && dX <= 0) {
            // direction is going left
            if (mView.translationX > maxSwipe || dX > previousDx) {
                // move freely or allow move right on limit reached
                previousDx = dX
                allow = true
            }
        } else {
            // only left swipes: keep the item in place
            mView.translationX = 0f
            previousDx = 0f
            finalDx = 0f
            allow = true
        }

        // no super call while held at the left limit
        if (allow) {
            // The default drawing sets translationX to finalDx, so skipping it leaves the row at
            // its last translation.
            super.onChildDraw(
                c,
                recyclerView,
                viewHolder, finalDx, dY, actionState, isCurrentlyActive);
        }
        // Both fields must be set before drawActions runs, because it draws nothing without a
        // holder and gives haptic feedback only while swiping.
        isSwiping = true
        currentViewHolder = viewHolder
        drawActions(c)
    }

    private fun drawActions(c: Canvas) {
        currentViewHolder?.also { _ ->
            var translationXc = mView.translationX
            // At density 1.5 this means a translation at or past -90px, where swipeFraction is
            // always 1.
            val inEdit: Boolean = translationXc <= editOffset + deleteOffset

            updateSwipeFraction()

            val (alpha, scale) = computeAlphaAndFraction(inEdit)

            editIcon?.alpha = alpha
            deleteIcon?.alpha = alpha

            performHapticIfNeeded()

            val (centerX, centerY) = computeIconPosition(translationXc)
            // draw edit first so that delete is on top
            editIcon?.setBounds(
                (centerX - iconMargin * scale).toInt(),
                (centerY - iconMargin * scale).toInt(),
                ((centerX + iconMargin * scale).toInt()),
                ((centerY + iconMargin * scale).toInt()),
            )
            editIcon?.draw(c)

            // Same center as the edit icon, but with a half-size of iconPadding instead of
            // iconMargin: at scale 1 and density 1.5, this gives a 36px square inside the 54px
            // edit square.
            deleteIcon?.setBounds(
                (centerX - iconPadding * scale).toInt(),
                (centerY - iconPadding * scale).toInt(),
                (centerX + iconPadding * scale).toInt(),
                (centerY + iconPadding * scale).toInt(),
            )
            deleteIcon?.draw(c)
        }
    }

    private fun performHapticIfNeeded() {
        if (isSwiping) {
            // Any frame short of the threshold re-arms the tick, so a row dragged back and across
            // again vibrates again.
            if (mView.translationX > snapThreshold) {
                thresholdReached = true
                hapticFired = false
            }
            if (thresholdReached && !hapticFired) {
                when (mView.translationX <= snapThreshold) {
                    true -> {
                        mView.performHapticFeedback(
                            HapticFeedbackConstants.VIRTUAL_KEY,
                        @Suppress("DEPRECATION")
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                        )
                        hapticFired = true
                    }
                    false -> {}
                }
            }
        }
    }

    private fun computeAlphaAndFraction(
        inEdit: Boolean
    ): Pair<Int, Float> {
        val scale: Float
        val alpha: Float
        // In the edit state, a swipeFraction of 0.4 gives a scale of 0.6, 0.8 gives 1.2 and 1
        // gives 1.0, and alpha reaches 255 at 0.8.
        if (inEdit) {
            /*
                * value range divided into 2 parts
                1. scale goes up from 0 to 1.2
                2. scale goes back down from 1.2 to 1
             */
            val splitValue = .8f
            if (swipeFraction <= splitValue) {
                scale = (swipeFraction / splitValue) * 1.2f
            } else {
                scale = 1.2f - ((swipeFraction - splitValue) / .2f * .2f)
            }
            alpha = 255f.coerceAtMost(255 * (swipeFraction / splitValue))
        } else {
            // Outside the edit state, scale and alpha follow the fraction directly: 0.5 gives half
            // size and an alpha of 127.
            scale = swipeFraction
            alpha = 255f.coerceAtMost(255 * swipeFraction)
        }

        return alpha.toInt() to scale
    }
}
