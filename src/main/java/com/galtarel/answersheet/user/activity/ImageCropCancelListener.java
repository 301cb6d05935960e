/*
 * Closes the image crop screen on click without saving anything or setting a result.
 */
package com.galtarel.answersheet.user.activity;

import android.view.View;

class ImageCropCancelListener implements View.OnClickListener {

    final ImageCropActivity activity;

    ImageCropCancelListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
