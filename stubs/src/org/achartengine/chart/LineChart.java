// Stand-in for AChartEngine's LineChart: axes, text labels and each series as a line of points.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

public class LineChart extends AbstractChart {

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;

    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, int w, int h, Paint paint) {
        // The renderer's orientation is not read, so the chart is always laid out horizontally,
        // unlike AChartEngine, which rotates a vertical chart.
        XYMultipleSeriesRenderer r = renderer;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(r.marginsColor);
        canvas.drawRect(0, 0, w, h, paint);
        String[] titles = new String[dataset.series.size()];
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        // All series share one x and y range whatever their scale number, unlike AChartEngine,
        // which keeps a separate y range for each scale.
        for (int i = 0; i < titles.length; i++) {
            XYSeries s = dataset.series.get(i);
            titles[i] = s.title;
            for (int k = 0; k < s.xs.size(); k++) {
                minX = Math.min(minX, s.xs.get(k));
                maxX = Math.max(maxX, s.xs.get(k));
                minY = Math.min(minY, s.ys.get(k));
                maxY = Math.max(maxY, s.ys.get(k));
            }
        }
        // Bounds the renderer sets win over the data's own.
        minX = Double.isNaN(r.xMin) ? minX : r.xMin;
        maxX = Double.isNaN(r.xMax) ? maxX : r.xMax;
        minY = Double.isNaN(r.yMin) ? minY : r.yMin;
        maxY = Double.isNaN(r.yMax) ? maxY : r.yMax;
        if (minX > maxX || minY > maxY) {
            minX = minY = 0;
            maxX = maxY = 1;
        }
        double spanX = maxX > minX ? maxX - minX : 1, spanY = maxY > minY ? maxY - minY : 1;
        float legend = drawLegend(canvas, r, titles, w, h, paint);
        float left = r.margins[1], top = r.margins[0];
        float right = w - r.margins[3], bottom = h - r.margins[2] - legend - r.labelsTextSize * 1.5f;
        float width = right - left, height = bottom - top;

        paint.setColor(r.labelsColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r.chartTitleTextSize);
        canvas.drawText(r.chartTitle, w / 2f, r.chartTitleTextSize, paint);
        paint.setTextSize(r.axisTitleTextSize);
        canvas.drawText(r.xTitle, left + width / 2, h - legend, paint);
        canvas.drawText(r.yTitle, left, top, paint);
        paint.setTextSize(r.labelsTextSize);
        for (Map.Entry<Double, String> label : r.xTextLabels.entrySet()) {
            float x = left + (float) ((label.getKey() - minX) / spanX * width);
            canvas.drawText(label.getValue(), x, bottom + r.labelsTextSize * 1.2f, paint);
        }
        for (int i = 0; i <= r.xLabels && r.xLabels > 0; i++) {
            canvas.drawText(format(minX + spanX * i / r.xLabels), left + width * i / r.xLabels,
                    bottom + r.labelsTextSize * 1.2f, paint);
        }
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= r.yLabels && r.yLabels > 0; i++) {
            float y = bottom - height * i / r.yLabels;
            paint.setColor(r.labelsColor);
            canvas.drawText(format(minY + spanY * i / r.yLabels), left - 4, y, paint);
            // Only horizontal grid lines are drawn, one per y label; AChartEngine's grid also has
            // vertical lines at the x labels.
            if (r.showGrid) {
                paint.setColor(r.axesColor);
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(r.axesColor);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);

        for (int i = 0; i < titles.length; i++) {
            XYSeries s = dataset.series.get(i);
            SimpleSeriesRenderer sr = r.rendererAt(i);
            // A series renderer that is not an XYSeriesRenderer gets a default line look here;
            // AChartEngine's line chart casts it and fails instead.
            XYSeriesRenderer xr = sr instanceof XYSeriesRenderer ? (XYSeriesRenderer) sr : new XYSeriesRenderer();
            float[] px = new float[s.xs.size()], py = new float[s.xs.size()];
            Path line = new Path();
            for (int k = 0; k < px.length; k++) {
                px[k] = left + (float) ((s.xs.get(k) - minX) / spanX * width);
                py[k] = bottom - (float) ((s.ys.get(k) - minY) / spanY * height);
                if (k == 0) {
                    line.moveTo(px[k], py[k]);
                } else {
                    line.lineTo(px[k], py[k]);
                }
            }
            if (xr.fillBelowLine && px.length > 0) {
                Path fill = new Path(line);
                fill.lineTo(px[px.length - 1], bottom);
                fill.lineTo(px[0], bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xr.fillBelowLineColor);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(xr.lineWidth);
            paint.setColor(sr.color);
            canvas.drawPath(line, paint);
            paint.setTextSize(xr.chartValuesTextSize);
            for (int k = 0; k < px.length; k++) {
                if (xr.pointStyle == PointStyle.CIRCLE) {
                    paint.setStyle(xr.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
                    paint.setStrokeWidth(xr.pointStrokeWidth);
                    canvas.drawCircle(px[k], py[k], r.pointSize, paint);
                }
                if (xr.displayChartValues) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawText(format(s.ys.get(k)), px[k], py[k] - xr.chartValuesSpacing, paint);
                }
            }
            paint.setStrokeWidth(0);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
