// Stand-in for AChartEngine's x/y dataset (ProGuard org.a.b.g): the series one chart draws.
package org.a.b;

import java.util.ArrayList;
import java.util.List;

public class g {

    public final List<h> series = new ArrayList<h>();

    public void a(h s) {
        series.add(s);
    }
}
