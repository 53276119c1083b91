// Stand-in for swipy's SwipyRefreshLayout: the served swipy 1.2.3 build is compiled against the
// pre-androidx support library. This is androidx's pull-to-refresh layout, which refreshes from
// the top edge.
package com.omadahealth.github.swipyrefreshlayout.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipyRefreshLayout extends SwipeRefreshLayout {
    public SwipyRefreshLayout(Context context) {
        super(context);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
