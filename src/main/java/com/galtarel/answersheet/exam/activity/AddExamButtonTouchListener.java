/*
 * Styles an exam-setup button while it is pressed and, on release, opens the activity's score
 * popup for it. The number passed to showScorePopup is this button's index minus a zero-based
 * offset. The offset comes from the question number printed in the first child of the activity's
 * question container. Returning false leaves the event to the view's other handlers.
 */
package com.galtarel.answersheet.exam.activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.util.Logger;

class AddExamButtonTouchListener implements View.OnTouchListener {
    private final Button button;
    final AddExamActivity activity;

    /**
     * Absolute index of this button; the popup receives it relative to the first question the
     * container shows.
     */
    private final int index;

    AddExamButtonTouchListener(AddExamActivity activity, Button button, int index) {
        this.activity = activity;
        this.button = button;
        this.index = index;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //更改按压样式
                button.setBackgroundResource(R.drawable.btn_choice_bg_selected);
                button.setTextColor(Color.WHITE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                TextView textView = (TextView) activity.questionContainer.getChildAt(0).findViewById(R.id.question_index);
                // Strips the ". " separator so the text parses as an integer. For example, "5. "
                // becomes 5, then offset 4, and an index of 6 gives newNum 2. Non-numeric text
                // makes Integer.valueOf throw.
                String questionText = textView.getText().toString().replace(". ", "");
                int questionId = Integer.valueOf(questionText);
                questionId = questionId - 1;
                int newNum = index - questionId;

                // Only a release opens the popup, before the pressed style is reset; cancel and
                // outside events just reset it.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    activity.showScorePopup((Button) v, newNum);
                }
                Logger.debug("AddExamActivity", "按压UP");
                //取消按压样式
                button.setBackgroundResource(R.drawable.btn_choice_bg_normal);
                button.setTextColor(activity.getResources().getColor(R.color.admin_text_color));
                break;
            default:
                Logger.debug("AddExamActivity", "其他点击");
                break;
        }
        return false;
    }
}
