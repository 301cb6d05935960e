// Stand-in for AChartEngine's chart orientation (ProGuard org.a.c.g): the value the app names.
package org.a.c;

public enum g {
    HORIZONTAL
}
