// Stand-in for MPAndroidChart's OnChartValueSelectedListener (ProGuard
// com.github.mikephil.charting.c.a), as QuestionStatisticActivity implements it.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.a.f;
import com.github.mikephil.charting.f.c;

public interface a {

    /** Nothing selected. */
    void a();

    /** Entries selected, with their highlights at the same index. */
    void a(f[] values, c[] highlights);
}
