/*
 * When the code field gains focus, the code input gets the focused rounded background and the
 * phone layout gets the unfocused one; losing focus changes nothing, and
 * BindPhoneFieldFocusListener does the reverse swap.
 */
package com.galtarel.answersheet.user.activity;

import android.view.View;

import com.galtarel.answersheet.R;

class BindPhoneCodeFocusListener implements View.OnFocusChangeListener {

    final BindPhoneActivity activity;

    BindPhoneCodeFocusListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.phoneLayout.setBackgroundResource(R.drawable.common_user_unfocus_rounded_rect_bg);
            activity.codeInput.setBackgroundResource(R.drawable.common_user_focused_rounded_rect_bg);
        }
    }
}
