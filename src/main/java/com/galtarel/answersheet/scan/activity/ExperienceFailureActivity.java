/*
 * Failure screen for experience-mode scanning. After onCreate sets the layout, initViews sets the
 * title and back button and wires the retry and login buttons to their listeners.
 */
package com.galtarel.answersheet.scan.activity;

import android.os.Bundle;
import android.widget.Button;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.activity.BaseActivity;

public class ExperienceFailureActivity extends BaseActivity
{
	@Override
	public void initViews()
	{
		setTitleText("扫描结果");
		showBackButton();
		final Button buttonExperienceAgain = (Button) this.findViewById(R.id.buttonExperienceAgain);
		buttonExperienceAgain.setOnClickListener(new ExperienceRetryClickListener(this));
		final Button buttonLogin = (Button) this.findViewById(R.id.buttonLogin);
		buttonLogin.setOnClickListener(new FailureLoginClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout has to be set before initViews, which looks up the buttons in it.
		setContentView(R.layout.experience_scan_failure_layout);
		initViews();
	}

}
