// Stand-in for AChartEngine's PointStyle: the styles the app names.
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}
