/*
 * Receives the loaded photo from Picasso, shows it in the viewer and makes it zoomable, with a tap
 * closing the viewer.
 */
package com.galtarel.answersheet.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso.LoadedFrom;
import com.squareup.picasso.Target;

import uk.co.senab.photoview.PhotoViewAttacher;

class WatchPhotoBitmapCallback implements Target {

    final WatchPhotoActivity activity;

    WatchPhotoBitmapCallback(WatchPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, LoadedFrom loadedFrom) {
        // A transparent background lets the loaded image show on its own.
        activity.photoView.setBackgroundColor(Color.TRANSPARENT);
        activity.photoView.setImageBitmap(bitmap);
        // The attacher is created after the bitmap is set, so zoom and tap handling act on the
        // loaded image.
        PhotoViewAttacher attacher = new PhotoViewAttacher(
                activity.photoView);
        attacher
                .setOnPhotoTapListener(new PhotoTapListener(activity));
    }

    /**
     * Does nothing, so a failed load leaves the view's current background and image in place.
     */
    @Override
    public void onBitmapFailed(Drawable drawable) {
    }
}
