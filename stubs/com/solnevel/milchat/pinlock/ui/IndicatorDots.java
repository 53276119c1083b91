// Stand-in for the IndicatorDots view of the PIN pad library (pinlockview, not served by Maven
// Central): a row of dots, the first ones filled as digits are entered.
package com.solnevel.milchat.pinlock.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws its own dots in one fixed grey and ignores XML attributes, while the library's
 * IndicatorDots is a LinearLayout of dot views sized and coloured by its dot attributes.
 */
public class IndicatorDots extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pinLength = 4;
    private int filled = 0;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorDots(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFF808080);
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        invalidate();
    }

    void updateDot(int length) {
        filled = Math.max(0, Math.min(length, pinLength));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int dot = (int) (16 * density);
        setMeasuredDimension(resolveSize(pinLength * dot * 2, widthMeasureSpec), resolveSize(dot, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) Math.max(pinLength, 1);
        float radius = Math.min(step / 4f, getHeight() / 2f);
        for (int i = 0; i < pinLength; i++) {
            paint.setStyle(i < filled ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(step * i + step / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
