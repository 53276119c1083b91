/*
 * Extends the base data-set contract with a count of its entries.
 */
package chart.data.sets;

import com.github.mikephil.charting.data.Entry;

public interface ChartDataSetContract<T extends Entry> extends DataSetContract<T> {

    int getEntryCount();

}
