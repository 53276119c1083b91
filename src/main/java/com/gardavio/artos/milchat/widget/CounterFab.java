/*
 * Draws a counter badge over a Material floating action button. The count lives in one field that
 * setCount clamps at zero. setCount then invalidates, so onDraw paints a red circle with the white
 * count text. increase and decrease both go through setCount, so they share the clamp and the
 * redraw.
 */
package com.gardavio.artos.milchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A floating action button with a counter badge at its top-right corner (the unread messages
 * under the visible part of a conversation). The badge is hidden at zero; the count never goes
 * below zero.
 */
public class CounterFab extends FloatingActionButton {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;

    public CounterFab(Context context) {
        this(context, null);
    }

    public CounterFab(Context context, AttributeSet attrs) {
        // Passes Material's FAB style attribute so a view built in code gets the same default
        // styling as one inflated from layout.
        this(context, attrs, com.google.android.material.R.attr.floatingActionButtonStyle);
    }

    public CounterFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Eleven sp converted to pixels with scaledDensity, so the badge text follows the user's
        // font size setting.
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        // For example, decrease at 0 calls setCount(-1), which stores 0.
        this.count = Math.max(0, count);
        invalidate();
    }

    public void increase() {
        setCount(count + 1);
    }

    public void decrease() {
        setCount(count - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) return;
        // The radius equals the text size, and the centre sits one radius from the top and right
        // edges, so the circle touches both edges.
        float radius = textPaint.getTextSize();
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        // Counts of three or more digits are shown as "99+" to fit the circle.
        String text = count > 99 ? "99+" : String.valueOf(count);
        // Ascent is negative and descent positive, so subtracting their half-sum centres the text
        // on cy; for example, ascent -10 and descent 3 put the baseline at cy + 3.5.
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
