/*
 * Click handler for a forgotten password: it strips dashes from the phone field, validates the
 * number and, for a registered number, opens ForgetPasswordActivity with it.
 */
package com.galtarel.answersheet.user.activity;

import android.content.Intent;
import android.view.View;

import com.galtarel.answersheet.util.PhoneValidator;

class ForgetPasswordClickListener implements View.OnClickListener {
    final PhoneLoginAndRegisterActivity activity;

    ForgetPasswordClickListener(PhoneLoginAndRegisterActivity phoneLoginAndRegisterActivity) {
        this.activity = phoneLoginAndRegisterActivity;
    }

    @Override
    public void onClick(View v) {
        // 获取电话号码
        String phone = activity.phoneInput.getText().toString().replace("-", "");

        if (!PhoneValidator.isValid(phone)) {
            activity.showToast("请输入合法的手机号");
        } else {
            // 跳转到忘记密码界面，提交手机号
            if ("登录".equals((activity.loginButton.getText()).toString())) {
                Intent intent = new Intent(activity.getContext(),ForgetPasswordActivity.class);
                intent.putExtra("phone",phone);
                activity.startActivity(intent);
            }else {
                activity.showToast("您的手机还没有注册过");
            }
        }
    }
}
