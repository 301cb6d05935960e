// Stand-in for AChartEngine's chart factory (ProGuard class org.a.a, renamed a_2 by the decompiler
// because package org.a also holds a subpackage a). Written from the app's chart/ callers.
package org.a;

import android.content.Context;

import org.a.a.LineChart;
import org.a.b.g;
import org.a.c.f;

public class a_2 {

    /** A view that draws the dataset's series as lines with the given renderer. */
    public static c_2 a(Context context, g dataset, f renderer) {
        return new c_2(context, new LineChart(dataset, renderer));
    }
}
