// Stand-in for MPAndroidChart's PieDataSet: the slices' entries, their colours and the gap between
// slices. Written from the app's callers.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;

public class PieDataSet {

    public final ArrayList<Entry> entries;
    public final String label;
    public float sliceSpace;
    public int[] colors = { Color.GRAY };

    public PieDataSet(ArrayList<Entry> yVals, String label) {
        this.entries = yVals;
        this.label = label;
    }

    /** The gap between slices, in degrees. */
    public void setSliceSpace(float degrees) {
        sliceSpace = degrees;
    }

    /** Slice i takes colors[i], repeating when there are fewer colours than slices. */
    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
