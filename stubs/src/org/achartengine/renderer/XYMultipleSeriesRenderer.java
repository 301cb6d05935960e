// Stand-in for AChartEngine's XYMultipleSeriesRenderer: axis titles, bounds and labels. Written
// from the app's chart/ callers.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer extends DefaultRenderer {

    /** The chart orientation: the value the app names. */
    public enum Orientation {
        HORIZONTAL
    }

    public String xTitle = "";
    public String yTitle = "";
    public float axisTitleTextSize = 12;
    /** NaN: taken from the data. */
    public double xMin = Double.NaN, xMax = Double.NaN, yMin = Double.NaN, yMax = Double.NaN;
    public int marginsColor = Color.TRANSPARENT;
    public float pointSize = 3;
    public int xLabels = 5;
    public int yLabels = 5;
    /**
     * Orientation and pan limits are only stored and no chart reads them, unlike AChartEngine,
     * which also offers VERTICAL and bounds panning by its limits.
     */
    public Orientation orientation = Orientation.HORIZONTAL;
    public double[] panLimits;
    public final Map<Double, String> xTextLabels = new TreeMap<Double, String>();

    public void setXTitle(String title) {
        xTitle = title;
    }

    public void setYTitle(String title) {
        yTitle = title;
    }

    public void setAxisTitleTextSize(float textSize) {
        axisTitleTextSize = textSize;
    }

    public void setXAxisMin(double min) {
        xMin = min;
    }

    public void setXAxisMax(double max) {
        xMax = max;
    }

    public void setYAxisMin(double min) {
        yMin = min;
    }

    public void setYAxisMax(double max) {
        yMax = max;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public void setPointSize(float size) {
        pointSize = size;
    }

    public void setXLabels(int xLabels) {
        this.xLabels = xLabels;
    }

    public void setYLabels(int yLabels) {
        this.yLabels = yLabels;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setPanLimits(double[] panLimits) {
        this.panLimits = panLimits;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }
}
