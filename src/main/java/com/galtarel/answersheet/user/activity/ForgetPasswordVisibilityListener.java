/*
 * Toggles the new-password field between masked and readable text when the eye icon is clicked,
 * swapping the icon between password_eye_open and password_eye_close to match. After the switch
 * the field is invalidated so it redraws. When the text is Spannable, the cursor is moved to the
 * end, so typing continues after the last character in either mode.
 */
package com.galtarel.answersheet.user.activity;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.galtarel.answersheet.R;

class ForgetPasswordVisibilityListener implements View.OnClickListener {

    final ForgetPasswordActivity activity;

    ForgetPasswordVisibilityListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When the flag is true the text is made readable, then the flag flips. It always holds
        // the state just applied.
        if (activity.passwordHidden) {
            activity.passwordToggle.setImageResource(R.drawable.password_eye_open);
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.passwordToggle.setImageResource(R.drawable.password_eye_close);
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        activity.passwordHidden = !activity.passwordHidden;
        // postInvalidate asks for a redraw so the new transformation shows at once.
        activity.passwordInput.postInvalidate();
        CharSequence text = activity.passwordInput.getText();
        if (text instanceof Spannable) {
            // For example, with 6 characters the selection becomes a caret at index 6.
            Selection.setSelection((Spannable) text, text.length());
        }
    }
}
