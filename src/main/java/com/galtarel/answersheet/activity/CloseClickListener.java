/*
 * Closes the host activity when the bound view is clicked.
 */
package com.galtarel.answersheet.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final BaseActivity host;

    CloseClickListener(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
