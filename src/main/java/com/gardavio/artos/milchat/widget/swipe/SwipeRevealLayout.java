/*
 * Places its first child against the right edge and the others at the top-left, and uses a
 * ViewDragHelper to slide the last child between a closed position and an open position shifted
 * left by the first child's width. onLayout computes both positions. Drags, flings and open or
 * close calls move the main view between them and report through setState, which maps them to the
 * five STATE constants. An animated open or close first sets OPENING or CLOSING. It reaches OPEN
 * or CLOSE only when the helper, advanced frame by frame in computeScroll, settles to idle.
 */
package com.gardavio.artos.milchat.widget.swipe;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A list row whose main view (the last child) slides left to reveal the secondary view (the first
 * child, the row's actions) lying behind it at the right edge. {@link SwipeRevealManager} keeps the
 * open state of recycled rows through the drag states below.
 */
public class SwipeRevealLayout extends ViewGroup {
    /**
     * These values go to DragStateChangeListener; OPEN and CLOSE also trigger SwipeListener's
     * onOpened and onClosed.
     */
    public static final int STATE_CLOSE = 0;
    public static final int STATE_CLOSING = 1;
    public static final int STATE_OPEN = 2;
    public static final int STATE_OPENING = 3;
    public static final int STATE_DRAGGING = 4;

    public interface DragStateChangeListener {
        void onDragStateChanged(int state);
    }

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    private final ViewDragHelper dragHelper;
    private View mainView;
    private View secondaryView;
    private final Rect mainClosed = new Rect();
    private final Rect mainOpen = new Rect();
    private int state = STATE_CLOSE;
    /**
     * Records whether the row should end open, so that onLayout can put the main view back in its
     * open place after a relayout.
     */
    private boolean openBeforeInit = false;
    private boolean lockDrag = false;
    private int lastMainLeft = 0;
    private DragStateChangeListener dragStateChangeListener;
    private SwipeListener swipeListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    private void findChildren() {
        // With two or more children, the first is the secondary view and the last is the main
        // view. With one child there is no secondary view, so the reveal width is 0 and the row
        // cannot open.
        if (getChildCount() >= 2) {
            secondaryView = getChildAt(0);
            mainView = getChildAt(getChildCount() - 1);
        } else if (getChildCount() == 1) {
            mainView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mainView == null) findChildren();
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The measured size is the largest child's width and height plus padding.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The secondary view is right-aligned but never starts left of the padding: an inner
            // width of 400 and a secondary width of 150 place it at 250.
            int childLeft = child == secondaryView ? Math.max(left, right - child.getMeasuredWidth()) : left;
            child.layout(childLeft, top, childLeft + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (mainView == null) return;
        mainClosed.set(mainView.getLeft(), mainView.getTop(), mainView.getRight(), mainView.getBottom());
        int revealWidth = secondaryView == null ? 0 : secondaryView.getWidth();
        // The open rect is the closed rect shifted left by the secondary width: a closed left of 0
        // and a width of 150 give an open left of -150.
        mainOpen.set(mainClosed.left - revealWidth, mainClosed.top, mainClosed.right - revealWidth, mainClosed.bottom);
        // The loop above put the main view back in its closed place, so an open row is moved again
        // here; otherwise it would snap shut on any relayout.
        if (openBeforeInit || state == STATE_OPEN) {
            mainView.layout(mainOpen.left, mainOpen.top, mainOpen.right, mainOpen.bottom);
        }
        // onViewPositionChanged compares against this value so that it skips onSlide when the view
        // did not move.
        lastMainLeft = mainView.getLeft();
    }

    /** True while an open() call waits for the first layout to place the main view. */
    public boolean shouldRequestLayout() {
        return openBeforeInit;
    }

    public void open(boolean animation) {
        openBeforeInit = true;
        moveTo(mainOpen, animation, STATE_OPEN);
    }

    public void close(boolean animation) {
        openBeforeInit = false;
        moveTo(mainClosed, animation, STATE_CLOSE);
    }

    /** Stops a running slide where it is. */
    public void abort() {
        dragHelper.abort();
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    public void setDragStateChangeListener(DragStateChangeListener listener) {
        dragStateChangeListener = listener;
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    private void moveTo(Rect target, boolean animation, int endState) {
        if (mainView == null) {
            setState(endState);
            return;
        }
        // smoothSlideViewTo returns false when the view already sits at the target; in that case
        // the jump branch below just sets the final state.
        if (animation && dragHelper.smoothSlideViewTo(mainView, target.left, target.top)) {
            setState(endState == STATE_OPEN ? STATE_OPENING : STATE_CLOSING);
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // Aborting first stops any running settle, so the helper does not move the view again
            // after the jump.
            dragHelper.abort();
            mainView.offsetLeftAndRight(target.left - mainView.getLeft());
            lastMainLeft = mainView.getLeft();
            setState(endState);
        }
    }

    private void setState(int newState) {
        // Setting the same state again notifies no one, so listeners see each change only once.
        if (state == newState) return;
        state = newState;
        if (dragStateChangeListener != null) dragStateChangeListener.onDragStateChanged(newState);
        if (swipeListener != null) {
            if (newState == STATE_OPEN) swipeListener.onOpened(this);
            else if (newState == STATE_CLOSE) swipeListener.onClosed(this);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle. When it ends, the helper goes idle and
        // onViewDragStateChanged sets the final state.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, touches get the default ViewGroup handling, so the row neither intercepts
        // nor drags.
        if (lockDrag) return super.onInterceptTouchEvent(ev);
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockDrag) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the main view can be dragged, and only while unlocked; the capture is made
            // directly through captureChildView.
            if (lockDrag || child != mainView) return false;
            dragHelper.captureChildView(mainView, pointerId);
            return false;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps the view between the two positions: with closed 0 and open -150, a left of
            // -200 becomes -150 and a left of 30 becomes 0.
            return Math.max(mainOpen.left, Math.min(left, mainClosed.left));
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return mainClosed.left - mainOpen.left;
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                setState(STATE_DRAGGING);
            } else if (dragState == ViewDragHelper.STATE_IDLE && mainView != null) {
                // The row ends open only at the open position and only when the range is not zero;
                // with no secondary view both lefts are equal, so the row counts as closed.
                setState(mainView.getLeft() == mainOpen.left && mainOpen.left != mainClosed.left ? STATE_OPEN : STATE_CLOSE);
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            int range = mainClosed.left - mainOpen.left;
            if (swipeListener != null && range > 0 && left != lastMainLeft) {
                // The offset runs from 0 when closed to 1 when open: a left of -75 over a range of
                // 150 gives 0.5.
                swipeListener.onSlide(SwipeRevealLayout.this, (float) (mainClosed.left - left) / range);
            }
            lastMainLeft = left;
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int middle = (mainClosed.left + mainOpen.left) / 2;
            // A leftward fling always opens and a rightward one always closes. With no velocity,
            // the position against the midpoint decides: for a range of -150 to 0 the middle is
            // -75, so a release at -90 opens.
            boolean open = xvel < 0 || (xvel == 0 && releasedChild.getLeft() < middle);
            Rect target = open ? mainOpen : mainClosed;
            // Stored so that a later relayout keeps the end state this release leads to.
            openBeforeInit = open;
            dragHelper.settleCapturedViewAt(target.left, target.top);
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
        }
    }
}
