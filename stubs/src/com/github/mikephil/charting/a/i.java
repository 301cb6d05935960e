// Stand-in for MPAndroidChart's PieData (ProGuard com.github.mikephil.charting.a.i): x labels and
// one data set. Written from the app's callers.
package com.github.mikephil.charting.a;

import java.util.ArrayList;

public class i {

    public final ArrayList<String> xVals;
    public final j dataSet;

    public i(ArrayList<String> xVals, j dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }
}
