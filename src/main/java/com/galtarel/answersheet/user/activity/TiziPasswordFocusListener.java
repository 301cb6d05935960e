/*
 * Focus listener for TiziLoginActivity: on gaining focus it highlights sendCodeLayout and
 * unhighlights accountLayout, reversing TiziFocusListener. Losing focus changes nothing.
 */
package com.galtarel.answersheet.user.activity;

import android.view.View;

import com.galtarel.answersheet.R;

class TiziPasswordFocusListener implements View.OnFocusChangeListener {

    final TiziLoginActivity activity;

    TiziPasswordFocusListener(TiziLoginActivity tiziLoginActivity) {
        this.activity = tiziLoginActivity;
    }

    @Override
    public void onFocusChange(View v, boolean focused) {
        if (focused) {
            activity.accountLayout.setBackgroundResource(R.drawable.input_frame_unfocused);
            activity.sendCodeLayout.setBackgroundResource(R.drawable.input_frame_focused);
        }
    }
}
