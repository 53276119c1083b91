// Stand-in for com.shawnlin:number-picker (not served by Maven Central): the platform wheel picker,
// which has every member the callers use (value, minValue, maxValue, displayedValues,
// wrapSelectorWheel).
package com.shawnlin.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {
    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
