/*
 * Caches the child views of one exam row so ExamListAdapter can rebind a recycled row without
 * repeating the findViewById lookups. It also keeps the owning fragment.
 */
package com.galtarel.answersheet.exam.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

class ExamListViewHolder {
    final ExamListFragment fragment;
    View contentView;
    TextView titleText;
    Button scanButton; // 扫描试卷按钮.
    View scoreContainer;
    ListView scoreList;
    ImageView changeIcon;
    ImageView shareIcon;
    ImageView deleteIcon;

    ExamListViewHolder(ExamListFragment fragment) {
        this.fragment = fragment;
    }
}
