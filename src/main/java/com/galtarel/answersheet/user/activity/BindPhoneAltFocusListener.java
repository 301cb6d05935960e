package com.galtarel.answersheet.user.activity;

import android.view.View;

class BindPhoneAltFocusListener implements View.OnFocusChangeListener {

    final BindPhoneActivity activity;

    BindPhoneAltFocusListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Mirror of the other focus listener: the same two backgrounds are applied the other way
        // round.
        if (hasFocus) {
            activity.clearView.setBackgroundResource(2130837552);
            activity.codeInput.setBackgroundResource(2130837551);
        }
    }
}
