// Stand-in for AChartEngine's XYSeries: a titled list of points.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {

    public final String title;
    /**
     * Never read here, unlike AChartEngine: every series shares one y scale.
     */
    public final int scale;
    public final List<Double> xs = new ArrayList<Double>();
    public final List<Double> ys = new ArrayList<Double>();

    public XYSeries(String title) {
        this(title, 0);
    }

    public XYSeries(String title, int scaleNumber) {
        this.title = title;
        this.scale = scaleNumber;
    }

    public void add(double x, double y) {
        xs.add(x);
        ys.add(y);
    }
}
