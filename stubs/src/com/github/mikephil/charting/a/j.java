// Stand-in for MPAndroidChart's PieDataSet (ProGuard com.github.mikephil.charting.a.j): the slices'
// entries, their colours and the gap between slices. Written from the app's callers.
package com.github.mikephil.charting.a;

import android.graphics.Color;

import java.util.ArrayList;

public class j {

    public final ArrayList<f> entries;
    public final String label;
    public float sliceSpace;
    public int[] colors = { Color.GRAY };

    public j(ArrayList<f> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** The gap between slices, in degrees. */
    public void a(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    /** Slice i takes colors[i], repeating when there are fewer colours than slices. */
    public void a(int[] colors) {
        this.colors = colors;
    }
}
