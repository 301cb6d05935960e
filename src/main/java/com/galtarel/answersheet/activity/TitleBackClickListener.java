/*
 * Sends a title-bar back click to the host's onBackPressed, so it acts like the system back key.
 */
package com.galtarel.answersheet.activity;

import android.view.View;

class TitleBackClickListener implements View.OnClickListener {

    final BaseActivity host;

    TitleBackClickListener(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.onBackPressed();
    }
}
