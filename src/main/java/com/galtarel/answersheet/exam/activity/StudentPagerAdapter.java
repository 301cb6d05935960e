/*
 * Serves the activity's prebuilt fragments by position, so page count and order follow the
 * fragments list, which must be filled before this adapter is set.
 */
package com.galtarel.answersheet.exam.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class StudentPagerAdapter extends FragmentPagerAdapter {
    final StudentAnswersActivity activity;

    public StudentPagerAdapter(StudentAnswersActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}
