/*
 * Click handler for the phone screen's main button, which either logs in or starts registration.
 * It checks the fields, then compares the button label to pick a path: login calls ServerApi.login
 * with the activity's loginCallback, and registration hands phone and password to
 * VeriFyCodeActivity.
 */
package com.galtarel.answersheet.user.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.exception.ServerUnreachableException;
import com.galtarel.answersheet.util.Logger;
import com.galtarel.answersheet.util.PhoneValidator;

class LoginClickListener implements View.OnClickListener {
    final PhoneLoginAndRegisterActivity activity;

    LoginClickListener(PhoneLoginAndRegisterActivity phoneLoginAndRegisterActivity) {
        this.activity = phoneLoginAndRegisterActivity;
    }

    @Override
    public void onClick(View v) {
        // PhoneInputWatcher inserts dashes into this field, so they are removed before validation;
        // "138-1234-5678" becomes "13812345678".
        String phone = activity.phoneInput.getText().toString().replace("-", "");
        String password = activity.passwordInput.getText().toString();
        // Checks run in the order empty phone, empty password, invalid phone, so only the first
        // failing one is toasted.
        if (TextUtils.isEmpty(phone)) { // 电话为空
            activity.showToast("手机号为空");
        } else if (TextUtils.isEmpty(password)) {
            activity.showToast("密码为空");
        } else if (!PhoneValidator.isValid(phone)) { // 电话非法
            activity.showToast("请输入正确的手机号");
        } else { // 验证通过
            if ("登录".equals(activity.loginButton.getText())) { // 显示 "登录"
                try {
                    ServerApi.login(phone, password,
                            activity.loginCallback);
                } catch (ServerUnreachableException e) {
                    Logger.error("PhoneLoginAndRegisterActivity", e.getMessage());
                    activity.showToast(e.getErrorMessage());
                }
            } else if ("注册".equals(activity.loginButton.getText())) { // 显示 "注册"
                Intent intent = new Intent(activity.getContext(), VeriFyCodeActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("password", password);
                activity.startActivity(intent);
                // Finishing this screen keeps it from coming back when the user presses back from
                // code verification.
                activity.finish();
            }
            // Runs after either branch, including when login throws, since no branch returns
            // early.
            activity.hideSoftKeyboard();
        }
    }
}
