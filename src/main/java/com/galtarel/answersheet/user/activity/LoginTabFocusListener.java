/*
 * Focus listener that, on gaining focus, gives phoneLayout the focused frame and sendCodeLayout
 * the unfocused one. Losing focus changes nothing; PasswordFocusListener swaps the frames back.
 */
package com.galtarel.answersheet.user.activity;

import android.view.View;

import com.galtarel.answersheet.R;

class LoginTabFocusListener implements View.OnFocusChangeListener {
    final PhoneLoginAndRegisterActivity activity;

    LoginTabFocusListener(PhoneLoginAndRegisterActivity phoneLoginAndRegisterActivity) {
        this.activity = phoneLoginAndRegisterActivity;
    }

    @Override
    public void onFocusChange(View v, boolean focused) {
        if (focused) {
            activity.phoneLayout.setBackgroundResource(R.drawable.input_frame_focused);
            activity.sendCodeLayout.setBackgroundResource(R.drawable.input_frame_unfocused);
        }
    }
}
