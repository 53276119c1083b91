// Stand-in for the PinLockView of the PIN pad library (pinlockview, not served by Maven Central):
// a keypad of digits and a delete key that collects a PIN of the set length, reports it to the
// listener and fills the attached IndicatorDots.
package com.solnevel.milchat.pinlock.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import pinpad.PinLockListener;

public class PinLockView extends LinearLayout {
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", "\u232B"}};

    private final StringBuilder pin = new StringBuilder();
    private int pinLength = 4;
    private PinLockListener listener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Keys are plain Buttons in LinearLayout rows, and attrs and defStyleAttr go only to
     * LinearLayout, while the library's PinLockView is a RecyclerView keypad that reads key
     * colours, text size and button sizes from these attributes.
     */
    public PinLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout rowView = new LinearLayout(context);
            for (String key : row) {
                Button button = new Button(context);
                button.setText(key);
                button.setEnabled(!key.isEmpty());
                if (key.isEmpty()) button.setVisibility(INVISIBLE);
                button.setOnClickListener(v -> {
                    if (key.equals("\u232B")) {
                        deleteDigit();
                    } else {
                        enterDigit(key.charAt(0));
                    }
                });
                rowView.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(rowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void attachIndicatorDots(IndicatorDots dots) {
        indicatorDots = dots;
        dots.setPinLength(pinLength);
        dots.updateDot(pin.length());
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        if (indicatorDots != null) indicatorDots.setPinLength(pinLength);
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }

    public void resetPin() {
        pin.setLength(0);
        if (indicatorDots != null) indicatorDots.updateDot(0);
        if (listener != null) listener.onPinReset();
    }

    void enterDigit(char digit) {
        if (pin.length() >= pinLength) return;
        pin.append(digit);
        changed();
        if (pin.length() == pinLength && listener != null) listener.onPinComplete(pin.toString());
    }

    private void deleteDigit() {
        if (pin.length() == 0) return;
        pin.setLength(pin.length() - 1);
        changed();
    }

    private void changed() {
        if (indicatorDots != null) indicatorDots.updateDot(pin.length());
        if (listener != null) listener.onPinChanged(pin.length(), pin.toString());
    }
}
