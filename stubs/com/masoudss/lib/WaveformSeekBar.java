// Stand-in for the WaveformSeekBar library (com.masoudss.lib, not served by Maven Central): draws
// one bar per sample, the played part (progress, 0..100) in the full color and the rest faded.
package com.masoudss.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.masoudss.lib.utils.WaveGravity;

/**
 * Has no touch handling or progress listener, so dragging does not move the progress as it does in
 * the library's seek bar.
 */
public class WaveformSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private int[] samples = new int[0];
    private float progress;
    private float waveWidth = 4f;
    private float waveGap = 2f;
    private float waveCornerRadius;
    private float waveMinHeight = 2f;
    private WaveGravity waveGravity = WaveGravity.CENTER;
    private int wavePaddingTop;
    private int wavePaddingBottom;

    public WaveformSeekBar(Context context) {
        this(context, null);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // XML attributes are never read and the color is a fixed gray, so wave sizes and colors
        // set in a layout have no effect here, unlike the library, which reads its wave attributes
        // and draws the played part in a separate progress color.
        paint.setColor(0xFF808080);
    }

    public void setSampleFrom(int[] samples) {
        this.samples = samples.clone();
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(progress, 100f));
        invalidate();
    }

    public float getWaveWidth() {
        return waveWidth;
    }

    public void setWaveWidth(float waveWidth) {
        this.waveWidth = waveWidth;
        invalidate();
    }

    public float getWaveGap() {
        return waveGap;
    }

    public void setWaveGap(float waveGap) {
        this.waveGap = waveGap;
        invalidate();
    }

    public float getWaveCornerRadius() {
        return waveCornerRadius;
    }

    public void setWaveCornerRadius(float waveCornerRadius) {
        this.waveCornerRadius = waveCornerRadius;
        invalidate();
    }

    public float getWaveMinHeight() {
        return waveMinHeight;
    }

    public void setWaveMinHeight(float waveMinHeight) {
        this.waveMinHeight = waveMinHeight;
        invalidate();
    }

    public WaveGravity getWaveGravity() {
        return waveGravity;
    }

    public void setWaveGravity(WaveGravity waveGravity) {
        this.waveGravity = waveGravity;
        invalidate();
    }

    public int getWavePaddingTop() {
        return wavePaddingTop;
    }

    public void setWavePaddingTop(int wavePaddingTop) {
        this.wavePaddingTop = wavePaddingTop;
        invalidate();
    }

    public int getWavePaddingBottom() {
        return wavePaddingBottom;
    }

    public void setWavePaddingBottom(int wavePaddingBottom) {
        this.wavePaddingBottom = wavePaddingBottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (samples.length == 0) return;
        int max = 1;
        for (int sample : samples) max = Math.max(max, Math.abs(sample));
        float top = getPaddingTop() + wavePaddingTop;
        float height = getHeight() - top - getPaddingBottom() - wavePaddingBottom;
        float step = waveWidth + waveGap;
        int bars = (int) ((getWidth() - getPaddingLeft() - getPaddingRight()) / step);
        float playedX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * progress / 100f;
        for (int i = 0; i < bars; i++) {
            int sample = Math.abs(samples[(int) ((long) i * samples.length / Math.max(bars, 1))]);
            float barHeight = Math.max(waveMinHeight, height * sample / max);
            float left = getPaddingLeft() + i * step;
            float barTop;
            switch (waveGravity) {
                case TOP:
                    barTop = top;
                    break;
                case BOTTOM:
                    barTop = top + height - barHeight;
                    break;
                default:
                    barTop = top + (height - barHeight) / 2f;
                    break;
            }
            bar.set(left, barTop, left + waveWidth, barTop + barHeight);
            paint.setAlpha(left < playedX ? 255 : 96);
            canvas.drawRoundRect(bar, waveCornerRadius, waveCornerRadius, paint);
        }
    }
}
