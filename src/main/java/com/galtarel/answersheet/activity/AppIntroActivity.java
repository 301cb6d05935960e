/*
 * Shows an intro pager of three guide pages followed by an entry page. It hands the pager an
 * adapter and a page-change listener, each built with this activity, then jumps to the page named
 * by the "current_item" extra.
 */
package com.galtarel.answersheet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.guide.EntryFragment;
import com.galtarel.answersheet.guide.GuideOneFragment;
import com.galtarel.answersheet.guide.GuideThreeFragment;
import com.galtarel.answersheet.guide.GuideTwoFragment;

import java.util.ArrayList;
import java.util.List;

public class AppIntroActivity extends BaseActivity {
    
    /**
     * Both fields are package-visible, so helper classes built with this activity can reach the
     * page list and the indicator group.
     */
    List pages;
    LinearLayout indicator;
    
    @Override
    public void  initViews(){
        ViewPager introPager = (ViewPager) findViewById(R.id.app_intro_pager);
        indicator = (LinearLayout) findViewById(R.id.indicator_group);
        
        pages = new ArrayList();
        GuideOneFragment guideOne = new GuideOneFragment();
        pages.add(guideOne);
        
        GuideTwoFragment guideTwo = new GuideTwoFragment();
        pages.add(guideTwo);
        
        GuideThreeFragment guideThree = new GuideThreeFragment();
        pages.add(guideThree);
        
        EntryFragment entry = new EntryFragment();
        pages.add(entry);
        
        AppIntroPagerAdapter pagerAdapter = new AppIntroPagerAdapter(
                this,getSupportFragmentManager());
		introPager.setAdapter(pagerAdapter);
		introPager.setOnPageChangeListener(new AppIntroPageChangeListener(this));
		
        Intent intent = getIntent();
        // Defaults to index 0 when the extra is absent; an index of 3 opens the entry page
        // directly.
        int item = intent.getIntExtra("current_item", 0);
        
        introPager.setCurrentItem(item);
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_intro);
        initViews();
    }
    
}
