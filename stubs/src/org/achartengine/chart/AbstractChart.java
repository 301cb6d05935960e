// Stand-in for AChartEngine's AbstractChart: what the stand-in chart view draws, plus the legend.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.renderer.DefaultRenderer;

public abstract class AbstractChart {

    /** Draws the chart into a w x h canvas. */
    public abstract void draw(Canvas canvas, int w, int h, Paint paint);

    /** One colour box and title per entry along the bottom edge; returns the height it takes. */
    protected float drawLegend(Canvas canvas, DefaultRenderer renderer, String[] titles, int w, int h, Paint paint) {
        if (!renderer.showLegend || titles.length == 0) {
            return 0;
        }
        float size = renderer.legendTextSize;
        float x = renderer.margins[1];
        float y = h - size / 2;
        paint.setTextSize(size);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < titles.length; i++) {
            paint.setColor(renderer.rendererAt(i).color);
            canvas.drawRect(x, y - size, x + size, y, paint);
            paint.setColor(renderer.labelsColor);
            canvas.drawText(titles[i], x + size * 1.5f, y, paint);
            x += size * 3 + paint.measureText(titles[i]);
        }
        return size * 2;
    }

    protected static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
