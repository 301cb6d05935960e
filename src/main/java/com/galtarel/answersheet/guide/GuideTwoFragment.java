/*
 * Static second guide page that only inflates fragment_guide_two and has no views to wire.
 */
package com.galtarel.answersheet.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.fragment.BaseFragment;

public class GuideTwoFragment extends BaseFragment {
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_guide_two, null);
	}
	/**
	 * Empty because onCreateView neither keeps the inflated view nor calls this method.
	 */
	@Override
	public void setupViews() {
		
	}
}
