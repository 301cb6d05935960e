/*
 * Gives the range-start box a pressed look on touch-down and restores it when the touch ends. The
 * restored text colour depends on whether the box still shows its placeholder text. It only
 * changes colours and returns false, so click handling on the view still runs.
 */
package com.galtarel.answersheet.exam.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.galtarel.answersheet.R;

class AddExamRangeStartTouchListener implements View.OnTouchListener {
    final AddExamActivity activity;

    AddExamRangeStartTouchListener(AddExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //更改按压样式
                activity.rangeStartLayout.setBackgroundColor(Color.parseColor("#2BC9A3"));
                activity.rangeStartText.setTextColor(Color.WHITE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                //取消按压样式
                activity.rangeStartLayout.setBackgroundColor(Color.TRANSPARENT);
                String scoreText = activity.rangeStartText.getText().toString();
                // While the text still holds the placeholder phrase, the hint colour comes back;
                // any other text gets the normal colour.
                if (!TextUtils.isEmpty(scoreText) && scoreText.contains("到第几题")) {
                    activity.rangeStartText.setTextColor(activity.getResources().getColor(R.color.hint_exam_text));
                } else {
                    activity.rangeStartText.setTextColor(activity.getResources().getColor(R.color.admin_text_color));
                }
                break;
            default:
                break;
        }
        return false;
    }
}
