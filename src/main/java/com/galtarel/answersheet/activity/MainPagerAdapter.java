/*
 * Serves MainActivity's fragments list to a ViewPager and takes each tab title from that
 * fragment's arguments.
 */
package com.galtarel.answersheet.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainPagerAdapter extends FragmentPagerAdapter {

    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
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

    @Override
    public CharSequence getPageTitle(int position) {
        // Each fragment is expected to carry an arguments bundle with a title string, since the
        // bundle is read without a null check.
        return activity.fragments.get(position).getArguments().getString("title");
    }
}
