// Stand-in for AChartEngine's multiple category series (ProGuard org.a.b.b): per category, named values.
package org.a.b;

import java.util.ArrayList;
import java.util.List;

public class b {

    public final String title;
    public final List<String> categories = new ArrayList<String>();
    public final List<String[]> titles = new ArrayList<String[]>();
    public final List<double[]> values = new ArrayList<double[]>();

    public b(String title) {
        this.title = title;
    }

    public void a(String category, String[] titles, double[] values) {
        categories.add(category);
        this.titles.add(titles);
        this.values.add(values);
    }
}
