package com.galtarel.answersheet.chart;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.a.a.o;
import org.a.b.g;
import org.a.b.h;
import org.a.c.e;
import org.a.c.f;

public abstract  class BaseChartBuilder {
	/**
	 * 4. CREATING A CATEGORY DATASET
	 * 
	 * @param categoryName
	 * @param categoryY
	 * @return
	 */
	protected org.a.b.a createCategorySeries(
			String categoryName, Map<String,Double> categoryY) {
		org.a.b.a categorySeries = new org.a.b.a(categoryName);
		// Entries are added in the map's own key order. A null value throws when unboxed to
		// double.
		for(Iterator it=categoryY.keySet().iterator();it.hasNext();){
			String category =(String)it.next();
			double value=(Double)categoryY.get(category);
			categorySeries.a(category, value);
		}                     
		return categorySeries;
	}
	/**
	 * ----------------- 5. CREATING A YEAR SERIES -----------------
	 * 
	 * @param dataTitle
	 * @param yearNames
	 * @param yearY
	 * @return
	 */
	protected org.a.b.b createYearSeries(String dataTitle,List yearNames, List yearY) {
		org.a.b.b yearSeries = new org.a.b.b(dataTitle);
		for (int i =0;i<yearY.size();i++) {
			// yearY and yearNames are read by the same index, so yearNames needs at least as many
			// entries as yearY.
			double[] currentYearValues = (double[]) yearY.get(i);
			String[] currentYearNames =(String[]) yearNames.get(i);
			// The series key is 2007 plus the index: entry 0 gives "2007", entry 2 gives "2009".
			yearSeries.a(String.valueOf(2007+i), currentYearNames, currentYearValues);
		}
		return yearSeries;
	}

	/**
	 * -------------------- 6. CREATING AN X Y SERIES -----------------------
	 * */
	protected  g createXYSeriesArray(String[] xyTitles,List data){
		g dataset = new g();
		
		for(int i=0;i<xyTitles.length;i++){
			org.a.b.a xSeries = new org.a.b.a(xyTitles[i]);
			// Each entry in data must be a double[], with at least one entry per title.
			double[] values =(double[]) data.get(i);
			for(double d:values){
				xSeries.a(d); 
			}
			dataset.a(xSeries.d());
		}
		return dataset;
	}
	/**
	 *--------------------- 6. CREATING AN X Y Series List -----------------
	 * 
	 * @param xyTitles
	 *            An array of titles for each series
	 * @param xValues
	 *            The x-axis values for each series
	 * @param yValues
	 *            The y-axis values for each series
	 * @return g containing all the series
	 */
	protected  g createXYSeriesList(String[] xyTitles, List xValues, List yValues) {

		g dataset = new g();

		fillXYSeries(dataset, xyTitles, xValues, yValues, 0);



		return dataset;
	}


	/**
	 * 
	 * 7. CREATING A MULTIPLE SERIES RENDERER (BAR)
	 * One series renderer is added for each color.
	 * 
	 * @param colors
	 * @return
	 */
	protected org.a.c.b createBarRenderer(int[] colors){
		org.a.c.b renderer = new org.a.c.b();
		renderer.b(40f);
		renderer.c(40f);
		renderer.a(new int[]{20,30,15,0});
		// One series renderer is added per color, in the order of the colors array.
		for(int color:colors){
			e r = new e();
			r.a(color);
			renderer.a(r);
		}


		return renderer;
	}
	/**
	 * 
	 * 
	 * 10. CREATING A MULTIPLE SERIES RENDERER FOR PIE
	 * 
	 * @param colors
	 * @param styles
	 * @return
	 */
	protected f createPieRenderer(int[] colors,o[] styles){
		f renderer = new f();
		applyPieStyle(renderer, colors, styles);



		return renderer;
	}

	// ---------------------------- 11. HELPER METHODS -------------

	/**
	 * fill the XY series list
	 * 
	 * @param dataset
	 * @param xyTitles
	 * @param xValues
	 * @param yValues
	 * @param scale
	 */
	public void fillXYSeries(g dataset,
			String[] xyTitles, List xValues, List yValues,
			int scale) {
		for (int i = 0; i < xyTitles.length; i++) {
			h series = new h(xyTitles[i], scale);
			// xValues and yValues are matched to xyTitles by index, so both need at least
			// xyTitles.length entries.
			double[] xV = (double[]) xValues.get(i);
			double[] yV = (double[]) yValues.get(i);

			// The point count comes from the x array alone, so each y array must be at least as
			// long.
			int seriesLength = xV.length;

			for (int k = 0; k < seriesLength; k++) {
				series.a(xV[k], yV[k]);
			}

			dataset.a(series);
		}
	}

	/**
	 * Applies the titles, the axis ranges and the two colors to the renderer.
	 */
	protected void applyChartTitles(f renderer,String title,String xName,String yName,double xMin,double xMax,double yMin,double yMax,int xColor,int yColor){
		renderer.a(title);

		renderer.b(xName);

		renderer.c(yName);

		renderer.a(xMin);
		renderer.b(xMax);

		renderer.c(yMin);
		renderer.d(yMax);

		renderer.c(xColor);
		renderer.d(yColor);
	}


	/**
	 * Applies the common style and adds one series renderer per color and point style.
	 * 
	 * @param r
	 *            The f whose style is changed
	 * @param colors
	 *            The colors of the series
	 * @param styles
	 *            The point styles of the series
	 */
	protected void applyPieStyle(f r,
			int[] colors,o styles[]) {
		r.g(40f);

		r.a(20f);

		r.b(40f);
		r.c(40f);

		r.l(5f);

		r.a(new int[] { 20, 30, 15, 20 });

		// styles is read by the same index as colors, so it needs at least colors.length entries.
		for (int i = 0; i < colors.length; i++) {
			org.a.c.h ri = new org.a.c.h();
			ri.a(colors[i]);
			
		    ri.a(styles[i]);
		    
			r.a(ri);
		}
	}
	/**
	 * 8. CREATING A TIME SERIES
	 * 
	 * @param title
	 * @param dateData
	 * @param yValues
	 * @return
	 */
	protected g createTimeSeriesList(String[] title, List dateData, List yValues) {
		g dataset = new g();

		for (int i = 0; i < title.length; i++) {
			org.a.b.f series = new org.a.b.f(title[i]);
			// Each dates entry must be a Date[], and the matching y array at least as long.
			Date[] x = (Date[]) dateData.get(i);
			double[] y = (double[]) yValues.get(i);
			for (int k = 0; k < x.length; k++) {
				series.a(x[k], y[k]);
			}

			dataset.a(series);
		}

		return dataset;
	}
	/**
	 * 9. CREATING A Line RENDERER
	 * 
	 * @param colors
	 * @return
	 */
	protected f createLineRenderer(int[] colors){
		f renderer = new f();
		renderer.g(16f);

		renderer.a(20f);

		renderer.b(15f);
		renderer.c(15f);

		// One series renderer per color
		for (int i = 0; i < colors.length; i++) {
			org.a.c.h ri = new org.a.c.h();
			ri.a(colors[i]);
			renderer.a(ri);
		}



		return renderer;
	}
}
