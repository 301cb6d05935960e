/*
 * Caches the three text views of one wrong-answer grid cell so that a recycled cell can skip the
 * findViewById lookups.
 */
package com.galtarel.answersheet.exam.list;

import android.widget.TextView;

/**
 * 储存列表单项视图
 * 
 */
class ViewHolder {
    // 题目序号视图
    TextView numberView;
    // 答案视图
    TextView contentView;
    // 正确答案视图
    TextView optionView;
    final StudentAnswerFragment fragment;
    ViewHolder(StudentAnswerFragment fragment){
       this.fragment = fragment;
    }
    
}
