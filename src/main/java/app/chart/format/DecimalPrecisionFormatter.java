/*
 * Formats floats with thousands grouping and a settable fixed number of decimal places.
 */
package app.chart.format;

import java.text.DecimalFormat;

public class DecimalPrecisionFormatter extends ValueFormatter {

    protected int decimalPlaces;
    protected DecimalFormat format;

    public DecimalPrecisionFormatter(int digits) {
        setDecimalPlaces(digits);
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value);
    }

    public void setDecimalPlaces(int digits) {
        this.decimalPlaces = digits;

        // digits 2 builds ".00" and the pattern ###,###,###,##0.00, so 1234.5f prints as 1,234.50
        // in an English locale; digits 0 or below appends nothing and gives whole numbers.
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < digits; i++) {
            if (i == 0)
                b.append(".");
            b.append("0");
        }

        String reformatted = "###,###,###,##0" + b.toString();
        this.format = new DecimalFormat(reformatted);
    }

}
