/*
 * Turns a float into the label at its whole-number index, or into an empty string.
 */
package app.chart.format;

public class IndexedLabelFormatter extends ValueFormatter {

    private String[] labels = new String[0];
    private int labelCount = 0;

    @Override
    public String getFormattedValue(float value) {
        int rounded = Math.round(value);
        // 2.4f keeps index 2, but 2.6f rounds to 3 while truncating to 2, so it gets no label.
        if (rounded < 0 || rounded >= labelCount || rounded != (int) value) {
            return "";
        } else {
            return labels[rounded];
        }
    }
}
