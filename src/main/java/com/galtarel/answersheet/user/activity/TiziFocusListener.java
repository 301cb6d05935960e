/*
 * Focus listener for TiziLoginActivity: on gaining focus it gives accountLayout the focused frame
 * and sendCodeLayout the unfocused one. TiziPasswordFocusListener does the reverse, and losing
 * focus changes nothing.
 */
package com.galtarel.answersheet.user.activity;

import android.view.View;

import com.galtarel.answersheet.R;

class TiziFocusListener implements View.OnFocusChangeListener {
    final TiziLoginActivity activity;

    TiziFocusListener(TiziLoginActivity tiziLoginActivity) {
        this.activity = tiziLoginActivity;
    }

    @Override
    public void onFocusChange(View v, boolean focused) {
        if (focused) {
            activity.accountLayout.setBackgroundResource(R.drawable.input_frame_focused);
            activity.sendCodeLayout.setBackgroundResource(R.drawable.input_frame_unfocused);
        }
    }
}
