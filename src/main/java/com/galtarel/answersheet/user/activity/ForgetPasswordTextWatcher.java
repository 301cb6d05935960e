/*
 * Enables the forget-password submit button only while passwordInput holds text, checking after
 * every edit of the watched field. It also switches the button's text colour between white and a
 * colour resource so the state is visible.
 */
package com.galtarel.answersheet.user.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.galtarel.answersheet.R;

class ForgetPasswordTextWatcher implements TextWatcher {

    final ForgetPasswordActivity activity;

    ForgetPasswordTextWatcher(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //Ignore
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //Ignore
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The text is read from the activity's passwordInput rather than from editable, so the
        // check follows that field whichever view this watcher is attached to.
        String password =  activity.passwordInput.getText().toString();
        if (!TextUtils.isEmpty(password)) {
            activity.submitButton.setEnabled(true);
            activity.submitButton.setTextColor(Color.WHITE);
        } else {
            activity.submitButton.setEnabled(false);
            activity.submitButton.setTextColor(activity.getResources()
                    .getColor(R.color.color_A0C4FF));
        }
    }
}
