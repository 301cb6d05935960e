/*
 * Closes the photo viewer when the user taps the photo.
 */
package com.galtarel.answersheet.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    final WatchPhotoActivity activity;

    PhotoTapListener(WatchPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // A single tap anywhere on the photo ends the viewer.
        activity.finish();
    }
}
