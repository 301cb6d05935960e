package com.galtarel.answersheet.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.b.b.ao;
import com.b.b.be;

import uk.co.senab.photoview.PhotoViewAttacher;

class WatchPhotoBitmapCallback implements be {

    final WatchPhotoActivity activity;

    WatchPhotoBitmapCallback(WatchPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(Drawable drawable) {

    }

    @Override
    public void a(Bitmap bitmap, ao loadedFrom) {
        activity.photoView.setBackgroundColor(0);
        activity.photoView.setImageBitmap(bitmap);
        PhotoViewAttacher attacher = new PhotoViewAttacher(
                activity.photoView);
        attacher
                .setOnPhotoTapListener(new PhotoTapListener(activity));
    }

    @Override
    public void a(Drawable drawable) {
    }
}
