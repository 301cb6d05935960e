// Stand-in for AChartEngine's x/y series (ProGuard org.a.b.h): a titled list of points.
package org.a.b;

import java.util.ArrayList;
import java.util.List;

public class h {

    public final String title;
    public final int scale;
    public final List<Double> xs = new ArrayList<Double>();
    public final List<Double> ys = new ArrayList<Double>();

    public h(String title) {
        this(title, 0);
    }

    public h(String title, int scale) {
        this.title = title;
        this.scale = scale;
    }

    public void a(double x, double y) {
        xs.add(x);
        ys.add(y);
    }
}
