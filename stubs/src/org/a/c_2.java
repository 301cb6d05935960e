// Stand-in for AChartEngine's chart view (ProGuard class org.a.c, renamed c_2 by the decompiler
// because package org.a also holds a subpackage c). Written from the app's chart/ callers.
package org.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.a.a.AbstractChart;

public class c_2 extends View {

    private final AbstractChart chart;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public c_2(Context context, AbstractChart chart) {
        super(context);
        this.chart = chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        chart.draw(canvas, getWidth(), getHeight(), paint);
    }
}
