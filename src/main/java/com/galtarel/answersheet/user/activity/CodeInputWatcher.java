/*
 * Text watcher for the verification code field that enables the submit button only while the field
 * holds text.
 */
package com.galtarel.answersheet.user.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.galtarel.answersheet.R;

class CodeInputWatcher implements TextWatcher {

    final VeriFyCodeActivity activity;

    CodeInputWatcher(VeriFyCodeActivity veriFyCodeActivity) {
        this.activity = veriFyCodeActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads activity.codeInput rather than s after every edit. Empty text disables submit and
        // greys it with global_text_gray; any text enables it with white text, which mirrors the
        // disabled start set in initViews.
        if (TextUtils.isEmpty(activity.codeInput.getText().toString())) { // 验证码为空
            activity.submitButton.setEnabled(false);
            activity.submitButton.setTextColor(activity.getResources().getColor(R.color.global_text_gray));
        } else {
            activity.submitButton.setEnabled(true);
            activity.submitButton.setTextColor(Color.WHITE);
        }
    }
}
