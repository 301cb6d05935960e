/*
 * Opens WatchPhotoActivity for the image path given at construction when its view is clicked,
 * leaving the result screen open beneath it.
 */
package com.galtarel.answersheet.scan.activity;

import android.content.Intent;
import android.view.View;

import com.galtarel.answersheet.activity.WatchPhotoActivity;

class WatchPhotoClickListener implements View.OnClickListener {
    private final String imgPath;
    final ExperienceResultActivity activity;

    WatchPhotoClickListener(ExperienceResultActivity experienceResultActivity, String imgPath) {
        this.activity = experienceResultActivity;
        this.imgPath = imgPath;
    }

    @Override
    public void onClick(View view) {
        Intent watchPhotoIntent = new Intent(this.activity.getContext(), WatchPhotoActivity.class);
        // The path is passed as is under the imgPath extra; a null path is stored as a null extra.
        watchPhotoIntent.putExtra("imgPath", this.imgPath);
        this.activity.startActivity(watchPhotoIntent);
    }
}
