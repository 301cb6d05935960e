/*
 * Closes the host activity when the bound view is clicked, in the same way as CloseClickListener.
 */
package com.galtarel.answersheet.activity;

import android.view.View;

class CloseClickListenerAlt implements View.OnClickListener {

    final BaseActivity host;

    CloseClickListenerAlt(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
