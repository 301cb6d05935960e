package com.galtarel.answersheet.chart;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.Map;

import org.a.a.l;
import org.a.c_2;

public class ColorLegendBuilder extends BaseChartBuilder{
	
	public View createView(Context context,Map<String,Double> values,int[] colors,boolean opacity){
		// One series renderer is created per color, so colors must follow the order of the series.
		org.a.c.b renderer=createBarRenderer( colors);
		renderer.l(false);
		renderer.k(false);
		renderer.a(50f);
		renderer.q(true);
		renderer.c(true);
		renderer.n(false);
		renderer.d(Color.BLACK);
		renderer.h(false);
		renderer.a(0).d(opacity);
		
		// The series takes its entries in the map's key order.
		l cateogrySeriesPie = new l(createCategorySeries("chart budget",values),renderer);
		
		// Return it as a View
		return new c_2(context, cateogrySeriesPie);
	}
}
