/*
 * Reverse of LoginTabFocusListener: on gaining focus it gives sendCodeLayout the focused frame and
 * phoneLayout the unfocused one. A loss of focus is ignored, because the other listener's gain
 * restores the frames.
 */
package com.galtarel.answersheet.user.activity;

import android.view.View;

import com.galtarel.answersheet.R;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final PhoneLoginAndRegisterActivity activity;

    PasswordFocusListener(PhoneLoginAndRegisterActivity phoneLoginAndRegisterActivity) {
        this.activity = phoneLoginAndRegisterActivity;
    }

    @Override
    public void onFocusChange(View v, boolean focused) {
        if (focused) {
            activity.phoneLayout.setBackgroundResource(R.drawable.input_frame_unfocused);
            activity.sendCodeLayout.setBackgroundResource(R.drawable.input_frame_focused);
        }
    }
}
