/*
 * Pie data-set contract; it only fixes the entry type to PieEntry.
 */
package chart.data.sets;

import com.github.mikephil.charting.data.PieEntry;

public interface PieDataSetContract extends DataSetContract<PieEntry> {
}
