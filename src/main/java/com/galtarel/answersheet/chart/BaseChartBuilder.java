package com.galtarel.answersheet.chart;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public abstract  class BaseChartBuilder {
	/**
	 * Creates a category series with one entry per map key.
	 * 
	 * @param categoryName
	 * @param categoryY
	 * @return
	 */
	protected CategorySeries createCategorySeries(
			String categoryName, Map<String,Double> categoryY) {
		CategorySeries categorySeries = new CategorySeries(categoryName);
		// Entries are added in the map's own key order. A null value throws when unboxed to
		// double.
		for(Iterator it=categoryY.keySet().iterator();it.hasNext();){
			String category =(String)it.next();
			double value=categoryY.get(category);
			categorySeries.add(category, value);
		}                     
		return categorySeries;
	}
	/**
	 * Creates a multiple category series with one category per year, from 2007 on.
	 * 
	 * @param dataTitle
	 * @param yearNames
	 * @param yearY
	 * @return
	 */
	protected MultipleCategorySeries createYearSeries(String dataTitle,List yearNames, List yearY) {
		MultipleCategorySeries yearSeries = new MultipleCategorySeries(dataTitle);
		for (int i =0;i<yearY.size();i++) {
			// yearY and yearNames are read by the same index, so yearNames needs at least as many
			// entries as yearY.
			double[] currentYearValues = (double[]) yearY.get(i);
			String[] currentYearNames =(String[]) yearNames.get(i);
			// The series key is 2007 plus the index: entry 0 gives "2007", entry 2 gives "2009".
			yearSeries.add(String.valueOf(2007+i), currentYearNames, currentYearValues);
		}
		return yearSeries;
	}

	/**
	 * Creates a dataset with one series per title, value k of each at x = k + 1.
	 * */
	protected  XYMultipleSeriesDataset createXYSeriesArray(String[] xyTitles,List data){
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		
		for(int i=0;i<xyTitles.length;i++){
			CategorySeries xSeries = new CategorySeries(xyTitles[i]);
			// Each entry in data must be a double[], with at least one entry per title.
			double[] values =(double[]) data.get(i);
			for(double d:values){
				xSeries.add(d); 
			}
			dataset.addSeries(xSeries.toXYSeries());
		}
		return dataset;
	}
	/**
	 * Creates a dataset with one x/y series per title.
	 * 
	 * @param xyTitles
	 *            An array of titles for each series
	 * @param xValues
	 *            The x-axis values for each series
	 * @param yValues
	 *            The y-axis values for each series
	 * @return XYMultipleSeriesDataset containing all the series
	 */
	protected  XYMultipleSeriesDataset createXYSeriesList(String[] xyTitles, List xValues, List yValues) {

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		fillXYSeries(dataset, xyTitles, xValues, yValues, 0);



		return dataset;
	}


	/**
	 * 
	 * Creates a category renderer, as for a pie.
	 * One series renderer is added for each color.
	 * 
	 * @param colors
	 * @return
	 */
	protected DefaultRenderer createCategoryRenderer(int[] colors){
		DefaultRenderer renderer = new DefaultRenderer();
		renderer.setLabelsTextSize(40f);
		renderer.setLegendTextSize(40f);
		renderer.setMargins(new int[]{20,30,15,0});
		// One series renderer is added per color, in the order of the colors array.
		for(int color:colors){
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			renderer.addSeriesRenderer(r);
		}


		return renderer;
	}
	/**
	 * 
	 * 
	 * Creates an x/y renderer with one series renderer per color and point style.
	 * 
	 * @param colors
	 * @param styles
	 * @return
	 */
	protected XYMultipleSeriesRenderer createPointRenderer(int[] colors,PointStyle[] styles){
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		applyPointStyle(renderer, colors, styles);



		return renderer;
	}

	// Helper methods

	/**
	 * fill the XY series list
	 * 
	 * @param dataset
	 * @param xyTitles
	 * @param xValues
	 * @param yValues
	 * @param scale
	 */
	public void fillXYSeries(XYMultipleSeriesDataset dataset,
			String[] xyTitles, List xValues, List yValues,
			int scale) {
		for (int i = 0; i < xyTitles.length; i++) {
			XYSeries series = new XYSeries(xyTitles[i], scale);
			// xValues and yValues are matched to xyTitles by index, so both need at least
			// xyTitles.length entries.
			double[] xV = (double[]) xValues.get(i);
			double[] yV = (double[]) yValues.get(i);

			// The point count comes from the x array alone, so each y array must be at least as
			// long.
			int seriesLength = xV.length;

			for (int k = 0; k < seriesLength; k++) {
				series.add(xV[k], yV[k]);
			}

			dataset.addSeries(series);
		}
	}

	/**
	 * Applies the titles, the axis ranges and the two colors to the renderer.
	 */
	protected void applyChartTitles(XYMultipleSeriesRenderer renderer,String title,String xName,String yName,double xMin,double xMax,double yMin,double yMax,int xColor,int yColor){
		renderer.setChartTitle(title);

		renderer.setXTitle(xName);

		renderer.setYTitle(yName);

		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);

		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);

		renderer.setAxesColor(xColor);
		renderer.setLabelsColor(yColor);
	}


	/**
	 * Applies the common style and adds one series renderer per color and point style.
	 * 
	 * @param r
	 *            The renderer whose style is changed
	 * @param colors
	 *            The colors of the series
	 * @param styles
	 *            The point styles of the series
	 */
	protected void applyPointStyle(XYMultipleSeriesRenderer r,
			int[] colors,PointStyle styles[]) {
		r.setAxisTitleTextSize(40f);

		r.setChartTitleTextSize(20f);

		r.setLabelsTextSize(40f);
		r.setLegendTextSize(40f);

		r.setPointSize(5f);

		r.setMargins(new int[] { 20, 30, 15, 20 });

		// styles is read by the same index as colors, so it needs at least colors.length entries.
		for (int i = 0; i < colors.length; i++) {
			XYSeriesRenderer ri = new XYSeriesRenderer();
			ri.setColor(colors[i]);
			
		    ri.setPointStyle(styles[i]);
		    
			r.addSeriesRenderer(ri);
		}
	}
	/**
	 * Creates a dataset with one time series per title.
	 * 
	 * @param title
	 * @param dateData
	 * @param yValues
	 * @return
	 */
	protected XYMultipleSeriesDataset createTimeSeriesList(String[] title, List dateData, List yValues) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		for (int i = 0; i < title.length; i++) {
			TimeSeries series = new TimeSeries(title[i]);
			// Each dates entry must be a Date[], and the matching y array at least as long.
			Date[] x = (Date[]) dateData.get(i);
			double[] y = (double[]) yValues.get(i);
			for (int k = 0; k < x.length; k++) {
				series.add(x[k], y[k]);
			}

			dataset.addSeries(series);
		}

		return dataset;
	}
	/**
	 * Creates a line renderer with one series renderer per color.
	 * 
	 * @param colors
	 * @return
	 */
	protected XYMultipleSeriesRenderer createLineRenderer(int[] colors){
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setAxisTitleTextSize(16f);

		renderer.setChartTitleTextSize(20f);

		renderer.setLabelsTextSize(15f);
		renderer.setLegendTextSize(15f);

		// One series renderer per color
		for (int i = 0; i < colors.length; i++) {
			XYSeriesRenderer ri = new XYSeriesRenderer();
			ri.setColor(colors[i]);
			renderer.addSeriesRenderer(ri);
		}



		return renderer;
	}
}
