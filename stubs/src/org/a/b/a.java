// Stand-in for AChartEngine's category series (ProGuard org.a.b.a): named values, as for a pie.
package org.a.b;

import java.util.ArrayList;
import java.util.List;

public class a {

    public final String title;
    public final List<String> categories = new ArrayList<String>();
    public final List<Double> values = new ArrayList<Double>();

    public a(String title) {
        this.title = title;
    }

    public void a(String category, double value) {
        categories.add(category);
        values.add(value);
    }

    /** Adds a value under its 1-based position as the category. */
    public void a(double value) {
        a(String.valueOf(values.size() + 1), value);
    }

    /** The values as an x/y series: value i at x = i + 1. */
    public h d() {
        h series = new h(title);
        for (int i = 0; i < values.size(); i++) {
            series.a(i + 1, values.get(i));
        }
        return series;
    }
}
