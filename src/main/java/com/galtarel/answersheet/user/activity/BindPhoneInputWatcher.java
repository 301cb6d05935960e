/*
 * After any text change, recomputes the bind button state. The button is enabled and drawn white
 * only when the phone input, with dashes stripped, passes PhoneValidator and the code input is
 * non-empty; otherwise it is disabled and drawn in #B9DCB0.
 */
package com.galtarel.answersheet.user.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.galtarel.answersheet.util.PhoneValidator;

class BindPhoneInputWatcher implements TextWatcher {

    final BindPhoneActivity activity;

    BindPhoneInputWatcher(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read from the activity rather than from s, so the result is the same
        // whichever field this watcher is attached to.
        String phone = activity.phoneInput.getText().toString().replace("-", "");
        String code = activity.codeInput.getText().toString();
        if (!PhoneValidator.isValid(phone) || TextUtils.isEmpty(code)) {
            activity.bindButton.setEnabled(false);
            activity.bindButton.setTextColor(Color.parseColor("#B9DCB0"));
        } else {
            activity.bindButton.setEnabled(true);
            activity.bindButton.setTextColor(Color.WHITE);
        }
    }
}
