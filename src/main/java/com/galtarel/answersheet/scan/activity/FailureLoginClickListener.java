/*
 * Sends the user from the experience failure screen to the phone login and registration screen on
 * click.
 */
package com.galtarel.answersheet.scan.activity;

import android.content.Intent;
import android.view.View;

import com.galtarel.answersheet.user.activity.PhoneLoginAndRegisterActivity;

class FailureLoginClickListener implements View.OnClickListener {
    final ExperienceFailureActivity activity;

    FailureLoginClickListener(ExperienceFailureActivity experienceFailureActivity) {
        this.activity = experienceFailureActivity;
    }

    @Override
    public void onClick(View view) {
        Intent loginIntent = new Intent(this.activity.getContext(), PhoneLoginAndRegisterActivity.class);
        // The failure screen is left open, so backing out of login returns to it.
        this.activity.startActivity(loginIntent);
    }
}
