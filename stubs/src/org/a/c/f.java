// Stand-in for AChartEngine's x/y renderer (ProGuard org.a.c.f): titles, axis bounds and labels.
package org.a.c;

import android.graphics.Color;

import java.util.Map;
import java.util.TreeMap;

public class f extends b {

    public String chartTitle = "";
    public String xTitle = "";
    public String yTitle = "";
    public float axisTitleTextSize = 12;
    /** NaN: taken from the data. */
    public double xMin = Double.NaN, xMax = Double.NaN, yMin = Double.NaN, yMax = Double.NaN;
    public int axesColor = Color.LTGRAY;
    public int marginsColor = Color.TRANSPARENT;
    public float pointSize = 3;
    public int xLabels = 5;
    public int yLabels = 5;
    public boolean showGrid;
    public g orientation = g.HORIZONTAL;
    public double[] panLimits;
    public final Map<Double, String> xTextLabels = new TreeMap<Double, String>();

    public void a(String title) {
        chartTitle = title;
    }

    public void b(String title) {
        xTitle = title;
    }

    public void c(String title) {
        yTitle = title;
    }

    public void g(float size) {
        axisTitleTextSize = size;
    }

    public void a(double min) {
        xMin = min;
    }

    public void b(double max) {
        xMax = max;
    }

    public void c(double min) {
        yMin = min;
    }

    public void d(double max) {
        yMax = max;
    }

    public void c(int color) {
        axesColor = color;
    }

    public void v(int color) {
        marginsColor = color;
    }

    public void l(float size) {
        pointSize = size;
    }

    public void r(int count) {
        xLabels = count;
    }

    public void u(int count) {
        yLabels = count;
    }

    public void f(boolean show) {
        showGrid = show;
    }

    public void a(g orientation) {
        this.orientation = orientation;
    }

    public void a(double[] limits) {
        panLimits = limits;
    }

    public void b(double x, String label) {
        xTextLabels.put(x, label);
    }
}
