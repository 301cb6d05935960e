package com.galtarel.answersheet.user.activity;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.galtarel.answersheet.R;

/**
 * Eye button that switches the password between masked and plain text. A click with
 * passwordVisible true masks the text and clears it; one with it false shows the text and sets it.
 */
class PasswordToggleListener implements View.OnClickListener {
    final PhoneLoginAndRegisterActivity activity;

    PasswordToggleListener(PhoneLoginAndRegisterActivity phoneLoginAndRegisterActivity) {
        this.activity = phoneLoginAndRegisterActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.passwordVisible) {
            activity.clearButton.setImageResource(R.drawable.simple_eye_closed);
            activity.passwordInput.setTransformationMethod(
                    PasswordTransformationMethod.getInstance());
        } else {
            activity.clearButton.setImageResource(R.drawable.simple_eye_open);
            activity.passwordInput.setTransformationMethod(
                    HideReturnsTransformationMethod.getInstance());
        }
        // Flipped after the method is applied, so passwordVisible decides what the next click does.
        activity.passwordVisible = !activity.passwordVisible;
        activity.passwordInput.postInvalidate();
        // 光标保持在最后
        CharSequence etext = activity.passwordInput.getText();
        // Guards the cast, since getText is not guaranteed to return a Spannable.
        if (etext instanceof Spannable) {
            Selection.setSelection((Spannable) etext, etext.length());
        }
    }
}
