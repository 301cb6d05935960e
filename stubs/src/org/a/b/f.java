// Stand-in for AChartEngine's time series (ProGuard org.a.b.f): points at dates (x = epoch ms).
package org.a.b;

import java.util.Date;

public class f extends h {

    public f(String title) {
        super(title);
    }

    public void a(Date date, double value) {
        a(date.getTime(), value);
    }
}
