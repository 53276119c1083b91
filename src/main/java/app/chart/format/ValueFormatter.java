package app.chart.format;

import chart.axis.ChartAxis;

import com.github.mikephil.charting.data.b_2;
import com.github.mikephil.charting.data.i_2;

/**
 * Every default path ends in getFormattedValue, so a subclass that overrides only that method
 * changes axis, bar, stacked and point labels together.
 */
public abstract class ValueFormatter {
    /**
     * Called when a value needs to be formatted to
     * a string label. This should return a formatted value.
     *
     * @param value         float to be formatted
     *
     * @return formatted String label
     */
    public String getFormattedValue(float value) {
        // Uses Float's string form, so 1.5f gives "1.5" and 1000000f gives "1000000.0".
        return String.valueOf(value);
    }

    /**
     * Called when a value (the values on the y-axis) needs to be formatted to
     * a string label. This should return a formatted value.
     *
     * @param value     float to be formatted
     * @param axis      other information
     *
     * @return formatted String label
     */
    public String getAxisLabel(float value, ChartAxis axis) {
        // The axis argument is ignored here; override this method to label axes differently from
        // values.
        return getFormattedValue(value);
    }

    /**
     * Used to draw labels or values for a bar entry.
     *
     * @param barEntry The entry currently being labeled.
     * @return The label or value that should be displayed.
     */
    public String getBarLabel(b_2 barEntry) {
        return getFormattedValue(barEntry.c());
    }

    /**
     * Used to draw labels or values for a specific value on a bar entry.
     *
     * @param value The currently labeled value.
     * @param barEntry The entry that contains the currently labeled value.
     * @return The label or value that should be displayed.
     */
    public String getBarStackedLabel(float value, b_2 barEntry) {
        return getFormattedValue(value);
    }

    /**
     * Used to draw labels or values for a point entry.
     *
     * @param pointEntry The entry currently being labeled.
     * @return The label or value that should be displayed.
     */
    public String getPointLabel(i_2 pointEntry) {
        return getFormattedValue(pointEntry.c());
    }
}
