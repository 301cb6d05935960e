/*
 * Draws a student's exam scores as a filled white line with one point per model at x = 1, 2, 3 and
 * so on, each labelled with the model's axis name. The y-axis height is scaled from the given
 * maximum score.
 */
package com.galtarel.answersheet.chart;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.bean.StudentLineChartModel;
import com.galtarel.answersheet.util.Logger;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class LineChartBuilder extends BaseChartBuilder {
    private static final String TAG = "LineChart";

    public View createView(Context context, List<StudentLineChartModel> models,
            int maxScore) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeries examLine = new XYSeries("第一条线");
        for (int i = 0; i < models.size(); i++) {
            Logger.info(TAG, models.get(i).toString());
            // Points start at x = 1 so the first one sits clear of the y-axis, which begins at 0.
            examLine.add(i + 1, models.get(i).getExamScore());
        }
        dataset.addSeries(examLine);

        // Now we create the renderer
        XYMultipleSeriesRenderer lineRenderer = new XYMultipleSeriesRenderer();
        lineRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
        lineRenderer.setXLabels(10);
        // Panning is bounded to x from 0 to 10 and y from 0 to 100.
        lineRenderer.setPanLimits(new double[] { 0, 10, 0, 100 });
        lineRenderer.setLabelsTextSize(30f);
        lineRenderer.setLabelsColor(Color.parseColor("#777777"));
        lineRenderer.setShowLegend(false);
        // Zero numeric y labels hides the y scale, leaving only the point values drawn by the
        // series renderer.
        lineRenderer.setYLabels(0);
        lineRenderer.setMarginsColor(context.getResources().getColor(R.color.accurate_rate_gray));
        lineRenderer.setAxesColor(Color.parseColor("#84B379"));
        lineRenderer.setPointSize(10f);
        lineRenderer.setXAxisMin(0.0);
        lineRenderer.setYAxisMin(0.0);
        // Adds 30% headroom above the maximum: maxScore 100 gives a y-axis up to 130, leaving room
        // for value labels above the top points.
        lineRenderer.setYAxisMax(maxScore * 1.3);
        lineRenderer.setShowGrid(false);
        for (int i = 0; i < models.size(); i++) {
            lineRenderer.addXTextLabel(i + 1, models.get(i).getXAxisName());
        }
        // Setting the numeric x label count to 0 after adding the text labels replaces the 10 set
        // earlier, so only the axis names appear.
        lineRenderer.setXLabels(0);
        lineRenderer.setMargins(new int[] { 0, 0, 0, 0 });

        // Create a Series Renderer for the User Exam Data
        XYSeriesRenderer examRenderer = new XYSeriesRenderer();
        examRenderer.setColor(Color.WHITE);
        examRenderer.setLineWidth(5f);
        examRenderer.setPointStyle(PointStyle.CIRCLE);
        examRenderer.setPointStrokeWidth(2f);
        examRenderer.setFillPoints(true);
        examRenderer.setDisplayChartValues(true);
        examRenderer.setChartValuesSpacing(20f);
        examRenderer.setChartValuesTextSize(25f);
        examRenderer.setFillBelowLine(true);
        examRenderer.setFillBelowLineColor(Color.parseColor("#BADCB1"));
        // This later call overrides the width of 5 set above, so the line is drawn with width 3.
        examRenderer.setLineWidth(3f);
        lineRenderer.addSeriesRenderer(examRenderer);

        // The dataset has one series and the renderer one series renderer, so they pair by index.
        return ChartFactory.getLineChartView(context, dataset,
                lineRenderer);
    }
}
