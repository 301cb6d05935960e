/*
 * Keeps the intro screen's dot indicator in step with the pager by highlighting the dot for the
 * selected page and resetting all others.
 */
package com.galtarel.answersheet.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.galtarel.answersheet.R;

class AppIntroPageChangeListener implements ViewPager.OnPageChangeListener {

    final AppIntroActivity activity;

    AppIntroPageChangeListener(AppIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    // 高亮当前页对应的指示点
    @Override
    public void onPageSelected(int position) {

        // Child i of the indicator layout is taken as page i's dot; with four dots and position 2
        // selected, the third dot gets the focus image and the other three the plain one.
        for (int i = 0; i < activity.indicator.getChildCount(); i++) {
            ImageView indicator = (ImageView) activity.indicator.getChildAt(i);
            if (i == position) {
                indicator.setImageResource(R.drawable.guide_indicator_focus);
            } else {
                indicator.setImageResource(R.drawable.guide_indicator);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
