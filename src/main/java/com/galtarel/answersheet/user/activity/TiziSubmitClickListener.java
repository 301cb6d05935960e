/*
 * Submit handler for username login: it requires a non-empty account and password, then sends them
 * through ServerApi.loginWithUsername, whose answer goes to the activity's loginCallback.
 */
package com.galtarel.answersheet.user.activity;

import android.text.TextUtils;
import android.view.View;

import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.exception.ServerUnreachableException;
import com.galtarel.answersheet.util.Logger;

class TiziSubmitClickListener implements View.OnClickListener {
    final TiziLoginActivity activity;

    TiziSubmitClickListener(TiziLoginActivity tiziLoginActivity) {
        this.activity = tiziLoginActivity;
    }

    @Override
    public void onClick(View v) {
        String account = activity.accountInput.getText().toString();
        String password = activity.passwordInput.getText().toString();
        // Only emptiness is checked, account before password, so the first empty field is the one
        // reported.
        if (TextUtils.isEmpty(account)) {
            activity.showToast("请输入用户名");
        } else if (TextUtils.isEmpty(password)) {
            activity.showToast("请输入密码");
        } else {
            try {
                // A ServerUnreachableException thrown by the call itself is logged and toasted
                // here; loginCallback handles every answer the request returns.
                ServerApi.loginWithUsername(account, password, activity.loginCallback);
            } catch (ServerUnreachableException e) {
                Logger.error("TiziLoginActivity", e.getErrorMessage());
                activity.showToast(e.getErrorMessage());
            }
        }
    }
}
