/*
 * Text watcher for the phone field that inserts dashes as digits are typed, giving the form
 * xxx-xxxx-xxxx of at most 13 characters, and drops a dash left trailing by a deletion.
 * beforeTextChanged records the old length so that afterTextChanged can tell shrinking from
 * growth. After a growing or same-length edit, it also enables the bind button only when the
 * dash-free phone passes PhoneValidator and the code field is not empty.
 */
package com.galtarel.answersheet.user.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.galtarel.answersheet.util.PhoneValidator;

class BindPhoneFormatWatcher implements TextWatcher {

    /**
     * Length before the current edit; a smaller new length means the user deleted.
     */
    private int lastLength;
    final BindPhoneActivity activity;

    BindPhoneFormatWatcher(BindPhoneActivity activity) {
        this.activity = activity;
        this.lastLength = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // Keeps the phone number formatted as xxx-xxxx-xxxx
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() < lastLength) {
            // Deleting "138-1" down to "138-" leaves 4 characters, so the dash at index 3 is
            // removed, giving "138".
            if (4 == s.length()) {
                s.delete(3, 4);
            } else if (9 == s.length()) {
                s.delete(8, 9);
            }
        } else {
            // Each edit to s re-enters this watcher. After "138" gets a dash appended, the nested
            // call sees length 4 with the dash already at index 3 and leaves it alone.
            if (3 == s.length()) {
                s.append("-");
            } else if (4 == s.length()) {
                if ('-' != s.charAt(3)) {
                    s.insert(3, "-");
                }
            }
            // The same rule at the second group: "138-0013" (8 characters) becomes "138-0013-".
            if (8 == s.length()) {
                s.append("-");
            } else if (9 == s.length()) {
                if ('-' != s.charAt(8)) {
                    s.insert(8, "-");
                }
            }
            // Caps the text at 13 characters: 11 digits plus two dashes.
            if (13 < s.length()) {
                s.delete(13, s.length());
            }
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
}
