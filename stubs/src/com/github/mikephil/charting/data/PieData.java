// Stand-in for MPAndroidChart's PieData: x labels and one data set. Written from the app's callers.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class PieData {

    public final ArrayList<String> xVals;
    public final PieDataSet dataSet;

    public PieData(ArrayList<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }
}
