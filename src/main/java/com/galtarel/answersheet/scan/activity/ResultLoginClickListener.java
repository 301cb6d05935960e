/*
 * Opens the phone login and registration screen from the experience result screen on click.
 */
package com.galtarel.answersheet.scan.activity;

import android.content.Intent;
import android.view.View;

import com.galtarel.answersheet.user.activity.PhoneLoginAndRegisterActivity;

class ResultLoginClickListener implements View.OnClickListener {
    final ExperienceResultActivity activity;

    ResultLoginClickListener(ExperienceResultActivity experienceResultActivity) {
        this.activity = experienceResultActivity;
    }

    @Override
    public void onClick(View view) {
        Intent loginIntent = new Intent(this.activity.getContext(), PhoneLoginAndRegisterActivity.class);
        // The result screen is not finished, so it stays beneath the login screen.
        this.activity.startActivity(loginIntent);
    }
}
