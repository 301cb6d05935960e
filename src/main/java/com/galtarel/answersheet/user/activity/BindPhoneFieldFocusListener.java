package com.galtarel.answersheet.user.activity;

import android.view.View;

class BindPhoneFieldFocusListener implements View.OnFocusChangeListener {

    final BindPhoneActivity activity;

    BindPhoneFieldFocusListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus does anything. The paired listener applies the same two backgrounds
        // swapped.
        if (hasFocus) {
            activity.clearView.setBackgroundResource(2130837551);
            activity.codeInput.setBackgroundResource(2130837552);
        }
    }
}
