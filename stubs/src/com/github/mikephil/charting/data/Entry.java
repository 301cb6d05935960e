// Stand-in for MPAndroidChart's Entry: one value at an x index. Written from the app's callers
// (QuestionStatisticActivity).
package com.github.mikephil.charting.data;

public class Entry {

    public final float val;
    public final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }
}
