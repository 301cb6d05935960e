package com.galtarel.answersheet.user.activity;

import android.view.View;

import com.galtarel.answersheet.R;

class ForgetPasswordFocusListener implements View.OnFocusChangeListener {

    final ForgetPasswordActivity activity;

    ForgetPasswordFocusListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v,boolean hasFocus){
        // When this listener's view gains focus, codeInput gets the plain background and
        // passwordLayout the black one; losing focus changes nothing.
        if (hasFocus) {
            activity.codeInput.setBackgroundResource(R
                    .drawable.shape_no_bottomline);
            activity.passwordLayout
                    .setBackgroundResource(R.drawable.shape_no_bottomline_black);
        }

    }
}
