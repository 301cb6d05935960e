/*
 * Serves the intro activity's pages list to a ViewPager, so the pager shows exactly the entries of
 * that list in order.
 */
package com.galtarel.answersheet.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class AppIntroPagerAdapter extends FragmentPagerAdapter {

    final AppIntroActivity activity;

    public AppIntroPagerAdapter(AppIntroActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // The pages list holds Fragment entries, so each entry is cast on the way out.
        return (Fragment) activity.pages.get(position);
    }

    @Override
    public int getCount() {
        return activity.pages.size();
    }
}
