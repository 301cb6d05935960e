/*
 * Recolors the options of one correction row so the checked radio button shows white text and
 * every other option shows grey.
 */
package com.galtarel.answersheet.exam.list;

import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 纠错列表选项选中事件监听器
 * 
 */
class OptionCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final StudentAnswerFragment fragment;
    OptionCheckedListener(StudentAnswerFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
        radioButton.setTextColor(Color.WHITE);
        // Comparing by child index relies on every child of the group being a RadioButton, which
        // the cast in the loop also depends on.
        int selectedIndex = group.indexOfChild(radioButton);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton optionView = (RadioButton) group.getChildAt(i);
            if (i != selectedIndex) {
                optionView.setTextColor(Color.parseColor("#838383"));
            } else {
                optionView.setTextColor(Color.WHITE);
            }
        }
    }
}
