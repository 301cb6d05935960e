/*
 * Its only effect is to call the activity's showDelayDialog; it does no validation and sends no
 * request.
 */
package com.galtarel.answersheet.user.activity;

import android.view.View;

class VerifyCodeRetryListener implements View.OnClickListener {

    final VeriFyCodeActivity activity;

    VerifyCodeRetryListener(VeriFyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDelayDialog();
    }
}
