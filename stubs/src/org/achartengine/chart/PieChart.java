// Stand-in for AChartEngine's PieChart: one slice per category.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class PieChart extends AbstractChart {

    private final CategorySeries series;
    private final DefaultRenderer renderer;

    public PieChart(CategorySeries series, DefaultRenderer renderer) {
        this.series = series;
        this.renderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, int w, int h, Paint paint) {
        // The renderer's chart title is never drawn here, unlike AChartEngine's pie chart, which
        // draws it above the pie.
        int[] m = renderer.margins;
        String[] titles = series.categories.toArray(new String[0]);
        float legend = drawLegend(canvas, renderer, titles, w, h, paint);
        float cx = (m[1] + w - m[3]) / 2f;
        float cy = (m[0] + h - m[2] - legend) / 2f;
        // Room is left around the pie for the labels.
        float radius = Math.min(w - m[1] - m[3], h - m[0] - m[2] - legend) * 0.35f;
        double total = 0;
        for (double v : series.values) {
            total += v;
        }
        if (radius <= 0 || total <= 0) {
            return;
        }
        paint.setTextSize(renderer.labelsTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        float start = -90;
        for (int i = 0; i < titles.length; i++) {
            float sweep = (float) (series.values.get(i) / total * 360);
            double mid = Math.toRadians(start + sweep / 2);
            float dx = (float) Math.cos(mid), dy = (float) Math.sin(mid);
            // A highlighted slice is drawn pulled out of the pie.
            float off = renderer.rendererAt(i).highlighted ? radius * 0.1f : 0;
            RectF oval = new RectF(cx - radius + dx * off, cy - radius + dy * off,
                    cx + radius + dx * off, cy + radius + dy * off);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.rendererAt(i).color);
            canvas.drawArc(oval, start, sweep, true, paint);
            String text = (renderer.showLabels ? titles[i] : "")
                    + (renderer.displayValues ? " " + format(series.values.get(i)) : "");
            if (text.trim().length() > 0) {
                paint.setColor(renderer.labelsColor);
                canvas.drawText(text.trim(), cx + dx * (radius * 1.25f + off),
                        cy + dy * (radius * 1.25f + off) + renderer.labelsTextSize / 3, paint);
            }
            start += sweep;
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
