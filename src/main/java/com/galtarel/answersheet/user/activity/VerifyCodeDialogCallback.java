/*
 * On confirm, saves a user through AnswerSheetApplication.saveUser with activity.phone as the
 * second argument, empty strings elsewhere and both flags false. It then opens MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and calls onLeave and finish. Cancel runs no code.
 */
package com.galtarel.answersheet.user.activity;

import android.content.Intent;

import com.galtarel.answersheet.AnswerSheetApplication;
import com.galtarel.answersheet.activity.MainActivity;
import com.galtarel.answersheet.views.ConfirmCallback;

class VerifyCodeDialogCallback implements ConfirmCallback {

    final VeriFyCodeActivity activity;

    VerifyCodeDialogCallback(VeriFyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        AnswerSheetApplication.getInstance().saveUser("", activity.phone, "", "", false, false);
        Intent intent = new Intent(activity.getContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.onLeave();
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
