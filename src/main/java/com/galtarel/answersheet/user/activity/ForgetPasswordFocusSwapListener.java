/*
 * When this listener's view gains focus, codeInput gets the black background and passwordLayout
 * the plain one, the reverse of ForgetPasswordFocusListener, so the highlight swaps between the
 * two fields.
 */
package com.galtarel.answersheet.user.activity;

import android.view.View;

import com.galtarel.answersheet.R;

class ForgetPasswordFocusSwapListener implements View.OnFocusChangeListener {

    final ForgetPasswordActivity activity;

    ForgetPasswordFocusSwapListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus leaves both backgrounds as they are.
        if (hasFocus) {
            activity.codeInput.setBackgroundResource(R
                    .drawable.shape_no_bottomline_black);
            activity.passwordLayout
                    .setBackgroundResource(R.drawable.shape_no_bottomline);
        }
    }
}
