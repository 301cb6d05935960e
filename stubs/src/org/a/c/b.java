// Stand-in for AChartEngine's default renderer (ProGuard org.a.c.b): text sizes, margins, colours,
// and one series renderer per series.
package org.a.c;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class b {

    public float labelsTextSize = 10;
    public float legendTextSize = 12;
    public float chartTitleTextSize = 15;
    /** top, left, bottom, right */
    public int[] margins = { 20, 30, 10, 20 };
    public int labelsColor = Color.LTGRAY;
    public boolean showLegend = true;
    public boolean showLabels = true;
    public boolean displayValues;
    public boolean zoomButtonsVisible;
    public boolean zoomEnabled = true;
    public boolean panEnabled = true;
    public final List<e> renderers = new ArrayList<e>();

    public void b(float size) {
        labelsTextSize = size;
    }

    public void c(float size) {
        legendTextSize = size;
    }

    public void a(float size) {
        chartTitleTextSize = size;
    }

    public void a(int[] margins) {
        this.margins = margins;
    }

    public void a(e renderer) {
        renderers.add(renderer);
    }

    public e a(int index) {
        return renderers.get(index);
    }

    /** The renderer of series i; renderers repeat when there are fewer than series. */
    public e rendererAt(int i) {
        return renderers.isEmpty() ? new e() : renderers.get(i % renderers.size());
    }

    public void l(boolean visible) {
        zoomButtonsVisible = visible;
    }

    public void k(boolean enabled) {
        zoomEnabled = enabled;
    }

    public void n(boolean enabled) {
        panEnabled = enabled;
    }

    public void q(boolean display) {
        displayValues = display;
    }

    public void c(boolean show) {
        showLabels = show;
    }

    public void d(int color) {
        labelsColor = color;
    }

    public void h(boolean show) {
        showLegend = show;
    }
}
