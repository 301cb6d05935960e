// Stand-in for AChartEngine's x/y series renderer (ProGuard org.a.c.h): how a line and its points look.
package org.a.c;

import org.a.a.o;

public class h extends e {

    public float lineWidth = 1;
    public o pointStyle;
    public float pointStrokeWidth = 1;
    public boolean fillPoints;
    public boolean displayChartValues;
    public float chartValuesSpacing = 5;
    public float chartValuesTextSize = 10;
    public boolean fillBelowLine;
    public int fillBelowLineColor;

    public void d(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void a(o pointStyle) {
        this.pointStyle = pointStyle;
    }

    public void c(float width) {
        pointStrokeWidth = width;
    }

    public void g(boolean fill) {
        fillPoints = fill;
    }

    public void a(boolean display) {
        displayChartValues = display;
    }

    public void b(float spacing) {
        chartValuesSpacing = spacing;
    }

    public void a(float size) {
        chartValuesTextSize = size;
    }

    public void f(boolean fill) {
        fillBelowLine = fill;
    }

    public void c(int color) {
        fillBelowLineColor = color;
    }
}
