// Stand-in for AChartEngine's XYSeriesRenderer: how a line and its points look. Written from the
// app's chart/ callers.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {

    public float lineWidth = 1;
    /**
     * Null by default, so no points are drawn; AChartEngine defaults to POINT.
     */
    public PointStyle pointStyle;
    public float pointStrokeWidth = 1;
    public boolean fillPoints;
    public boolean fillBelowLine;
    public int fillBelowLineColor;

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setPointStyle(PointStyle style) {
        pointStyle = style;
    }

    public void setPointStrokeWidth(float strokeWidth) {
        pointStrokeWidth = strokeWidth;
    }

    public void setFillPoints(boolean fill) {
        fillPoints = fill;
    }

    public void setFillBelowLine(boolean fill) {
        fillBelowLine = fill;
    }

    public void setFillBelowLineColor(int color) {
        fillBelowLineColor = color;
    }
}
