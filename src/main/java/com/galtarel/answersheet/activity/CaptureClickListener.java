/*
 * Launches the QR-code capture screen and expects its result back in MainActivity under
 * REQUEST_CODE_SCAN.
 */
package com.galtarel.answersheet.activity;

import android.content.Intent;
import android.view.View;

import com.galtarel.answersheet.qrcode.activity.CaptureActivity;

class CaptureClickListener implements View.OnClickListener {

    final MainActivity activity;

    CaptureClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity.getContext(),
                CaptureActivity.class);

        // MainActivity tells this scan result apart from the add-exam result by this request code.
        activity.startActivityForResult(intent,
                MainActivity.REQUEST_CODE_SCAN);
    }
}
