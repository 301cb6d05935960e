// Stand-in for AChartEngine's MultipleCategorySeries: per category, named values.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Only stored here; no chart takes it, unlike AChartEngine's doughnut chart.
 */
public class MultipleCategorySeries {

    public final String title;
    public final List<String> categories = new ArrayList<String>();
    public final List<String[]> titles = new ArrayList<String[]>();
    public final List<double[]> values = new ArrayList<double[]>();

    public MultipleCategorySeries(String title) {
        this.title = title;
    }

    public void add(String category, String[] titles, double[] values) {
        categories.add(category);
        this.titles.add(titles);
        this.values.add(values);
    }
}
