package com.galtarel.answersheet.user.activity;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.galtarel.answersheet.R;

/**
 * Eye button for the username screen. A click with passwordVisible true masks the text and clears
 * the flag; a click with false shows plain text and sets it.
 */
class TiziPasswordToggleListener implements View.OnClickListener {

    final TiziLoginActivity activity;

    TiziPasswordToggleListener(TiziLoginActivity tiziLoginActivity) {
        this.activity = tiziLoginActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.passwordVisible) {
            activity.passwordToggle.setImageResource(R.drawable.simple_eye_closed);
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        } else {
            activity.passwordToggle.setImageResource(R.drawable.simple_eye_open);
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        }
        // Flipped after the method is applied, so the flag decides what the next click does.
        activity.passwordVisible = !activity.passwordVisible;
        activity.passwordInput.postInvalidate();
        // 光标保持在最后
        CharSequence etext = activity.passwordInput.getText();
        if (etext instanceof Spannable) {
            Selection.setSelection((Spannable) etext, etext.length());
        }
    }
}
