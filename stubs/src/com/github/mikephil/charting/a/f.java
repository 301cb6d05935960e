// Stand-in for MPAndroidChart's Entry (ProGuard com.github.mikephil.charting.a.f): one value at
// an x index. Written from the app's callers (QuestionStatisticActivity).
package com.github.mikephil.charting.a;

public class f {

    public final float val;
    public final int xIndex;

    public f(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    /** The value. */
    public float b() {
        return val;
    }
}
