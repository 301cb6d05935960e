// Stand-in for AChartEngine's TimeSeries: points at dates (x = epoch ms).
package org.achartengine.model;

import java.util.Date;

public class TimeSeries extends XYSeries {

    public TimeSeries(String title) {
        super(title);
    }

    public void add(Date date, double value) {
        add(date.getTime(), value);
    }
}
