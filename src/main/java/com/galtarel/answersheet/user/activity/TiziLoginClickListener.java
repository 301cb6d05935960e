/*
 * Click handler that opens TiziLoginActivity on top of the phone login screen. That screen is not
 * finished, so back returns to it.
 */
package com.galtarel.answersheet.user.activity;

import android.content.Intent;
import android.view.View;

class TiziLoginClickListener implements View.OnClickListener {
    final PhoneLoginAndRegisterActivity activity;

    TiziLoginClickListener(PhoneLoginAndRegisterActivity phoneLoginAndRegisterActivity) {
        this.activity = phoneLoginAndRegisterActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getContext(), TiziLoginActivity.class);
        activity.startActivity(intent);
    }
}
