/*
 * Entry page with two actions: the main button opens the experience screen and the phone-login
 * text opens login and registration. onCreateView inflates the layout, keeps it in rootView and
 * then calls setupViews, which attaches ExperienceClickListener and PhoneLoginClickListener, each
 * holding this fragment.
 */
package com.galtarel.answersheet.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.fragment.BaseFragment;

public class EntryFragment extends BaseFragment {
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView must be set before setupViews runs, because setupViews looks up its views on
		// it.
		rootView = inflater.inflate(R.layout.fragment_entry, null);
		setupViews();
		return rootView;
	}
	@Override
	public void setupViews() {
		//立即体验
		Button btnExperience = (Button) rootView.findViewById(R.id.btn_entry_experience);
		btnExperience.setOnClickListener(new ExperienceClickListener(this));
		//手机登录
		TextView phoneLogin = (TextView) rootView.findViewById(R.id.tv_entry_phone_login);
		phoneLogin.setOnClickListener(new PhoneLoginClickListener(this));
	}
	
}
