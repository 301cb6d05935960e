// Stand-in for AChartEngine's SimpleSeriesRenderer: one series' colour, highlight and value labels.
// Written from the app's chart/ callers.
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {

    public int color = Color.BLUE;
    public boolean highlighted;
    public boolean displayChartValues;
    public float chartValuesSpacing = 5;
    public float chartValuesTextSize = 10;

    public void setColor(int color) {
        this.color = color;
    }

    /** A highlighted pie slice is drawn pulled out of the pie. */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setDisplayChartValues(boolean display) {
        displayChartValues = display;
    }

    public void setChartValuesSpacing(float spacing) {
        chartValuesSpacing = spacing;
    }

    public void setChartValuesTextSize(float textSize) {
        chartValuesTextSize = textSize;
    }
}
