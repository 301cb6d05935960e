/*
 * Formats the phone field as 3-4-4 digits split by dashes while the user types. After each edit
 * that does not shorten the text, it asks the server whether the dash-free number is registered,
 * reporting to the activity's checkPhoneCallback. beforeTextChanged records the old length so that
 * afterTextChanged can tell deletions from additions.
 */
package com.galtarel.answersheet.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.exception.ServerUnreachableException;
import com.galtarel.answersheet.util.Logger;
import com.galtarel.answersheet.util.PhoneValidator;

// 对电话号码进行格式化
class PhoneInputWatcher implements TextWatcher {
    final PhoneLoginAndRegisterActivity activity;
    /**
     * Length before the current edit, set by beforeTextChanged; it starts at 0 for the empty
     * field.
     */
    private int lastLength;

    PhoneInputWatcher(PhoneLoginAndRegisterActivity phoneLoginAndRegisterActivity) {
        this.activity = phoneLoginAndRegisterActivity;
        lastLength = 0;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // On deletion, a trailing dash goes too. Backspacing "138-1" to "138-" (length 4) deletes
        // index 3, leaving "138"; index 8 is deleted the same way at length 9.
        if (s.length() < lastLength) {
            if (4 == s.length()) {
                s.delete(3, 4);
            } else if (9 == s.length()) {
                s.delete(8, 9);
            }
        } else {
            // Edits to s here call this watcher again. Typing "138" appends "-", and the nested
            // call sees length 4 with a dash at index 3, so it leaves the text alone.
            if (3 == s.length()) {
                s.append("-");
            } else if (4 == s.length()) {
                if ('-' != s.charAt(3)) {
                    s.insert(3, "-");
                }
            } else if (8 == s.length()) {
                s.append("-");
            } else if (9 == s.length()) {
                if ('-' != s.charAt(8)) {
                    s.insert(8, "-");
                }
            }

            // Caps the text at 13 characters: 3+4+4 digits plus two dashes.
            if (s.length() > (3 + 1 + 4 + 1 + 4)) {
                s.delete(3 + 1 + 4 + 1 + 4, s.length());
            }

            String phoneNumber = activity.phoneInput.getText().toString()
                    .replace("-", "");
            // Reached on every non-shortening edit, so a partial number gets the invalid-number
            // toast each time.
            if (PhoneValidator.isValid(phoneNumber)) {
                try {
                    Logger.debug("PhoneLoginAndRegisterActivity", "开始检测手机号是否注册");
                    ServerApi.checkPhoneRegistered(phoneNumber, activity.checkPhoneCallback);
                } catch (ServerUnreachableException e) {
                    Logger.error("PhoneLoginAndRegisterActivity", e.getMessage());
                    activity.showToast(e.getErrorMessage());
                }
            } else {
                activity.showToast("请输入合法的手机号");
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
                                        int count, int after) {
        lastLength = s.length();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start,
                                    int before, int count) {
    }
}
