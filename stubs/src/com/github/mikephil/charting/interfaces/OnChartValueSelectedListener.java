// Stand-in for MPAndroidChart's OnChartValueSelectedListener, as QuestionStatisticActivity
// implements it.
package com.github.mikephil.charting.interfaces;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;

public interface OnChartValueSelectedListener {

    /** Entries selected, with their highlights at the same index. */
    void onValuesSelected(Entry[] values, Highlight[] highlights);

    void onNothingSelected();
}
