// Stand-in for AChartEngine's DefaultRenderer: title, text sizes, margins, colours, and one series
// renderer per series. Written from the app's chart/ callers.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {

    public String chartTitle = "";
    public float labelsTextSize = 10;
    public float legendTextSize = 12;
    public float chartTitleTextSize = 15;
    /** top, left, bottom, right */
    public int[] margins = { 20, 30, 10, 20 };
    public int labelsColor = Color.LTGRAY;
    public int axesColor = Color.LTGRAY;
    public boolean showLegend = true;
    public boolean showLabels = true;
    public boolean showGrid;
    public boolean displayValues;
    /**
     * The zoom and pan settings are only stored, since nothing here reads them, unlike
     * AChartEngine, whose chart view zooms, pans and shows zoom buttons by them.
     */
    public boolean zoomButtonsVisible;
    public boolean zoomEnabled = true;
    public boolean panEnabled = true;
    public final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();

    public void setChartTitle(String title) {
        chartTitle = title;
    }

    public void setLabelsTextSize(float textSize) {
        labelsTextSize = textSize;
    }

    public void setLegendTextSize(float textSize) {
        legendTextSize = textSize;
    }

    public void setChartTitleTextSize(float textSize) {
        chartTitleTextSize = textSize;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    /** The renderer of series i; renderers repeat when there are fewer than series. */
    public SimpleSeriesRenderer rendererAt(int i) {
        // With no renderers added, each series gets a fresh blue default renderer, a fallback
        // AChartEngine's getSeriesRendererAt lacks.
        return renderers.isEmpty() ? new SimpleSeriesRenderer() : renderers.get(i % renderers.size());
    }

    public void setZoomButtonsVisible(boolean visible) {
        zoomButtonsVisible = visible;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    public void setPanEnabled(boolean enabled) {
        panEnabled = enabled;
    }

    public void setDisplayValues(boolean display) {
        displayValues = display;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }
}
