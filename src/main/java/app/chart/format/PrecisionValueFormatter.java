/*
 * Formats floats with thousands grouping and a decimal count fixed in the constructor, which
 * getDecimalPlaces reports back.
 */
package app.chart.format;

import java.text.DecimalFormat;

public class PrecisionValueFormatter extends ValueFormatter {

    protected int decimalPlaces;
    protected DecimalFormat format;

    public PrecisionValueFormatter(int digits) {
        this.decimalPlaces = digits;

        // digits 3 yields the pattern ###,###,###,##0.000, so 0.5f prints 0.500; zero or negative
        // digits give no decimal point.
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < digits; i++) {
            if (i == 0)
                b.append(".");
            b.append("0");
        }

        String reformatted = "###,###,###,##0" + b.toString();
        format = new DecimalFormat(reformatted);
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value);
    }

    public int getDecimalPlaces() {
        return decimalPlaces;
    }
}
