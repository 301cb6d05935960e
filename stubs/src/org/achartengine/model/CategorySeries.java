// Stand-in for AChartEngine's CategorySeries: named values, as for a pie.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {

    public final String title;
    public final List<String> categories = new ArrayList<String>();
    public final List<Double> values = new ArrayList<Double>();

    public CategorySeries(String title) {
        this.title = title;
    }

    public void add(String category, double value) {
        categories.add(category);
        values.add(value);
    }

    /** Adds a value under its 1-based position as the category. */
    public void add(double value) {
        add(String.valueOf(values.size() + 1), value);
    }

    /** The values as an x/y series: value i at x = i + 1. */
    public XYSeries toXYSeries() {
        XYSeries series = new XYSeries(title);
        for (int i = 0; i < values.size(); i++) {
            series.add(i + 1, values.get(i));
        }
        return series;
    }
}
