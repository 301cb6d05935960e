/*
 * Guide screen shown before scanning. Its button launches the camera through
 * CameraLaunchClickListener with three values from the intent: the first-time flag (default true),
 * the exam id and the experience flag (default false).
 */
package com.galtarel.answersheet.scan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.activity.BaseActivity;

public class ScanGuideActivity extends BaseActivity
{
	final static int REQUEST_CODE_SCAN = 1004;

	@Override
	public void initViews()
	{
		final boolean isFirstTimeScan = getIntent().getBooleanExtra("isFirstTimeScan", true);
		final String exam_id = getIntent().getStringExtra("exam_id");
		final boolean isExperience = getIntent().getBooleanExtra("isExperience", false);
		final Button button = (Button) findViewById(R.id.button);
		button.setOnClickListener(new CameraLaunchClickListener( this, isFirstTimeScan, exam_id, isExperience ));
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result closes the guide without setting a result of its own. An OK result for
		// REQUEST_CODE_SCAN is passed back as RESULT_OK, while OK results for other request codes
		// leave the screen open.
		if (Activity.RESULT_OK != resultCode) finish();
		else if (REQUEST_CODE_SCAN == requestCode)
		{
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_guide_layout);
		initViews();
	}

}
