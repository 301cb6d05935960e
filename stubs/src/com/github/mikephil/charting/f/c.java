// Stand-in for MPAndroidChart's Highlight (ProGuard com.github.mikephil.charting.f.c): which x index
// of which data set is selected. Written from the app's callers.
package com.github.mikephil.charting.f;

public class c {

    private final int xIndex;
    private final int dataSetIndex;

    public c(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    /** The data set index. */
    public int a() {
        return dataSetIndex;
    }

    /** The x index. */
    public int b() {
        return xIndex;
    }
}
