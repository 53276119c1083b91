/*
 * Keeps the open or closed state of swipe-reveal rows by a string id, so a list can rebind
 * recycled SwipeRevealLayout and View objects and restore each row as it was. bindLayout maps an
 * id to its layout, stores every drag state the layout reports in dragStates, and replays the
 * stored state on bind. bindView maps the id to a content view and takes its long-click listener
 * off while the row slides or is open, then puts it back when the row closes. closeLayout and
 * closeOthers write state 0 and close layouts under the shared lock. With mutual exclusion on,
 * each reported state change can close the other rows.
 */
package com.gardavio.artos.milchat.widget.swipe;

import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SwipeRevealManager {
    /**
     * Last drag state reported per id. It outlives rebinding, so a row scrolled away and bound
     * again comes back in that state, and an id with no entry marks a row as new.
     */
    private Map<String, Integer> dragStates = Collections.synchronizedMap(new HashMap<String, Integer>());
    /**
     * Current layout per id. bindLayout drops any older entry holding the same layout object, so a
     * recycled layout belongs to one id at a time.
     */
    private Map<String, SwipeRevealLayout> layouts = Collections.synchronizedMap(new HashMap<String, SwipeRevealLayout>());
    private Map<String, View> views = Collections.synchronizedMap(new HashMap<String, View>());
    private Set<String> lockedIds = Collections.synchronizedSet(new HashSet<String>());
    private volatile boolean mutuallyExclusive = false;
    private volatile boolean longClickSuppressed = false;
    /**
     * Serializes closeOthers and closeLayout so their state writes and close calls do not
     * interleave.
     */
    private final Object lock = new Object();


    private void closeOthers(String id, SwipeRevealLayout layoutToExclude) {
        synchronized (lock) {
            int count = countOpenLayouts();

            // The count already includes the id that just reported, so rows close only when
            // another one is open too. For example, with "a" and "b" both in state 2, a report
            // from "a" sets "b" to 0 and closes every layout but a's.
            if (count > 1) {
                // close all other layouts
                for (Map.Entry<String, Integer> entry : dragStates.entrySet()) {
                    if (!entry.getKey().equals(id)) {
                        entry.setValue(0);
                    }
                }

                for (SwipeRevealLayout layout : layouts.values()) {
                    // States are cleared by id, but layouts are skipped by object identity, so the
                    // caller's own layout is left alone.
                    if (layout != layoutToExclude) {
                        layout.close(true);
                    }
                }
            }
        }
    }

    // Counts the layouts whose drag state is 2 or 3.
    private int countOpenLayouts() {
        int count = 0;

        for (Integer state : dragStates.values()) {
            if (state == 2
                    || state == 3) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * Should be called in onBindViewHolder.
     */
    public void bindLayout(SwipeRevealLayout layout, final String id) {
        if (layout.shouldRequestLayout()) {
            layout.requestLayout();
        }
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.abort();
        // The listener is replaced on each bind and captures this id, so a reported state is
        // stored under the row's current id and not under a recycled one.
        layout.setDragStateChangeListener(new SwipeRevealLayout.DragStateChangeListener() {
            @Override
            public void onDragStateChanged(int state) {
                dragStates.put(id, state);

                if (mutuallyExclusive) {
                    closeOthers(id, layout);
                }
            }
        });

        if (!dragStates.containsKey(id)) {
            // new items should appear closed
            dragStates.put(id, 0);
            layout.close(false);
        } else {
            // A stored state of 2 or 3 falls to the default branch and reopens the row without
            // animation, while a row never seen before always starts closed.
            int state = dragStates.get(id);

            // states 0, 1 and 4 are restored closed, all others open
            switch (state) {
                case 0:
                case 1:
                case 4:
                    layout.close(false);
                    break;
                default:
                    layout.open(false);
                    break;
            }
        }

        // The drag lock is taken again on every bind from whether the id is in lockedIds, so a
        // recycled layout does not keep the previous row's lock.
        layout.setLockDrag(lockedIds.contains(id));
    }

    /**
     * Should be called in onBindViewHolder.
     *
     * Associates an id with its view and closes the layout bound to that id.
     *
     * 注意：之前没有绑定SwipeRevealLayout 就不会生效该绑定
     *
     */
    public void bindView(final String id, View view, final View.OnLongClickListener listener) {
        view.setOnLongClickListener(listener);
        views.values().remove(view);
        views.put(id, view);
        // closeLayout writes state 0 even when no layout is bound to the id, so binding a view
        // always resets the row to closed.
        closeLayout(id);

        // 监听滑动入口，改变后恢复
        final SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) {
            layout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                @Override
                public void onClosed(SwipeRevealLayout layout) {
                    // The view is looked up when the callback fires, so the listener given to this
                    // bindView call goes back on whichever view the id maps to at that moment.
                    View view = views.get(id);
                    if (view != null) {
                        // restore onLongClickListener that was set to 'null' in onSlide() or onOpened()
                        view.setOnLongClickListener(listener);
                    }
                }

                @Override
                public void onSlide(SwipeRevealLayout layout, float slideOffset) {
                    View view = views.get(id);
                    if (view != null) {
                        view.setOnLongClickListener(null);
                    }
                }

                @Override
                public void onOpened(SwipeRevealLayout layout) {
                    View view = views.get(id);
                    if (view != null) {
                        // disable onLongClickListener while open
                        view.setOnLongClickListener(null);
                    }
                }
            });
        }
    }

    public void closeLayout(String id) {
        synchronized (lock) {
            // State 0 is written before the layout check and kept even when no layout is bound, so
            // a later bindLayout for this id restores it closed.
            dragStates.put(id, 0);

            if (layouts.containsKey(id)) {
                SwipeRevealLayout layout = layouts.get(id);
                layout.close(true);
            }
        }
    }

    public void setLongClickSuppressed(boolean suppressLongClick) {
        this.longClickSuppressed = suppressLongClick;
    }

    /**
     * When enabled, a drag state change closes the other layouts as soon as more than one is open.
     */
    public void setMutuallyExclusive(boolean mutuallyExclusive) {
        this.mutuallyExclusive = mutuallyExclusive;
    }
}
