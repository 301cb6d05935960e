/*
 * When the phone field gains focus, the phone layout gets the focused rounded background and the
 * code input gets the unfocused one; BindPhoneCodeFocusListener does the reverse swap.
 */
package com.galtarel.answersheet.user.activity;

import android.view.View;

import com.galtarel.answersheet.R;

class BindPhoneFieldFocusListener implements View.OnFocusChangeListener {

    final BindPhoneActivity activity;

    BindPhoneFieldFocusListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.phoneLayout.setBackgroundResource(R.drawable.common_user_focused_rounded_rect_bg);
            activity.codeInput.setBackgroundResource(R.drawable.common_user_unfocus_rounded_rect_bg);
        }
    }
}
