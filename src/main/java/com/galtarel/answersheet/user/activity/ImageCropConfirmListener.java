/*
 * On click, takes the crop view's current cropped bitmap and passes it to the activity to save as
 * the avatar. It then reports RESULT_OK and closes the screen.
 */
package com.galtarel.answersheet.user.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

class ImageCropConfirmListener implements View.OnClickListener {

    final ImageCropActivity activity;

    ImageCropConfirmListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap croppedImage = activity.cropView.getCroppedImage();
        activity.saveCroppedAvatar(croppedImage);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
