/*
 * Opens the photo viewer activity for the answer-sheet photo shown in the fragment, passing along
 * the file path this listener was built with.
 */
package com.galtarel.answersheet.exam.list;

import android.content.Intent;
import android.view.View;

import com.galtarel.answersheet.activity.WatchPhotoActivity;

/**
 * 试卷图片点击事件监听器
 * 
 */
class PhotoClickListener implements View.OnClickListener {
    private final String imgPath;
    final StudentAnswerFragment fragment;

    /**
     * imgPath is the absolute file path built in loadData, and loadData checks that the file
     * exists before attaching this listener.
     */
    PhotoClickListener(StudentAnswerFragment fragment, String imgPath) {
        this.fragment = fragment;
        this.imgPath = imgPath;
    }

    @Override
    public void onClick(View v) {
        Intent photoIntent = new Intent(fragment.getActivity(),
                WatchPhotoActivity.class);
        photoIntent.putExtra("imgPath", imgPath);
        fragment.startActivity(photoIntent);
    }

}
