/*
 * Builds a pie chart view from a map of labels to values, with one slice per key, value labels
 * shown, the legend hidden, and zoom and pan turned off.
 */
package com.galtarel.answersheet.chart;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.Map;

import org.achartengine.GraphicalView;
import org.achartengine.chart.PieChart;
import org.achartengine.renderer.DefaultRenderer;

public class ColorLegendBuilder extends BaseChartBuilder{
	
	public View createView(Context context,Map<String,Double> values,int[] colors,boolean highlighted){
		DefaultRenderer renderer=createCategoryRenderer( colors);
		renderer.setZoomButtonsVisible(false);
		renderer.setZoomEnabled(false);
		renderer.setChartTitleTextSize(50f);
		renderer.setDisplayValues(true);
		renderer.setShowLabels(true);
		renderer.setPanEnabled(false);
		renderer.setLabelsColor(Color.BLACK);
		renderer.setShowLegend(false);
		// At least one color is required, since createCategoryRenderer adds one series renderer
		// per color and index 0 is read here.
		renderer.getSeriesRendererAt(0).setHighlighted(highlighted);
		
		// Slices follow the map's key iteration order.
		PieChart categorySeriesPie = new PieChart(createCategorySeries("chart budget",values),renderer);
		
		// Return it as a View
		return new GraphicalView(context, categorySeriesPie);
	}
}
