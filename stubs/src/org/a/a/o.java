// Stand-in for AChartEngine's point style (ProGuard org.a.a.o): the styles the app names.
package org.a.a;

public enum o {
    CIRCLE
}
