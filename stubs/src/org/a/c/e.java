// Stand-in for AChartEngine's simple series renderer (ProGuard org.a.c.e): one series' colour.
package org.a.c;

import android.graphics.Color;

public class e {

    public int color = Color.BLUE;
    public boolean highlighted;

    public void a(int color) {
        this.color = color;
    }

    public void d(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
