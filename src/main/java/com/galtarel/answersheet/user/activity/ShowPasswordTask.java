package com.galtarel.answersheet.user.activity;

import android.text.method.PasswordTransformationMethod;

import com.galtarel.answersheet.R;

/**
 * Masks the password again, sets passwordVisible, shows the closed-eye icon and moves focus back to
 * the field.
 */
class ShowPasswordTask implements Runnable {
    final PhoneLoginResponseHandler host;

    ShowPasswordTask(PhoneLoginResponseHandler phoneLoginResponseHandler) {
        this.host = phoneLoginResponseHandler;
    }

    @Override
    public void run() {
        host.activity.passwordVisible = true;
        host.activity.passwordInput.setTransformationMethod(
                PasswordTransformationMethod.getInstance());
        host.activity.passwordInput.postInvalidate();
        host.activity.passwordInput.requestFocus();
        host.activity.clearButton.setImageResource(R.drawable.simple_eye_closed);
    }
}
