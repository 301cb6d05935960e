// Stand-in for MPAndroidChart's Highlight: which x index of which data set is selected. Written
// from the app's callers.
package com.github.mikephil.charting.utils;

public class Highlight {

    private final int xIndex;
    private final int dataSetIndex;

    public Highlight(int x, int dataSet) {
        this.xIndex = x;
        this.dataSetIndex = dataSet;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }
}
