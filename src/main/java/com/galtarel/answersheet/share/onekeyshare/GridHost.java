/*
 * Pairs the grid's container view, a LinearLayout that carries its column count, with the listener
 * that share item clicks go to; OnekeyShare passes itself as that listener.
 */
package com.galtarel.answersheet.share.onekeyshare;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** 分享宫格的宿主：宫格所在的视图（给出列数）和分享项的点击监听器 */
class GridHost {

    /** 宫格所在的视图，每行排 columnCount 项 */
    static class Frame extends LinearLayout {
        int columnCount;

        Frame(Context context, int columnCount) {
            super(context);
            this.columnCount = columnCount;
        }
    }

    final Frame view;
    final View.OnClickListener clickListener;

    GridHost(Frame view, View.OnClickListener clickListener) {
        this.view = view;
        this.clickListener = clickListener;
    }
}
