/*
 * Entry screen for experience mode, with an underlined login link and a start-scan button.
 * Pressing back tears everything down: the native scan engine is destroyed, the database manager
 * is released, the activity finishes and the process is killed.
 */
package com.galtarel.answersheet.scan.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.activity.BaseActivity;
import com.galtarel.answersheet.db2.DatabaseManager;

public class ExperienceImmediatelyActivity extends BaseActivity
{

	public native void destroyScanEngine();

	@Override
	public void initViews()
	{
		setTitleText("立即体验");
		showBackButton();
		final TextView textViewLogin = (TextView) this.findViewById(R.id.textViewLogin);
		// The underline flag is added to the paint's flags, so anti-aliasing stays.
		textViewLogin.getPaint().setFlags(textViewLogin.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		final Button experienceStartScan = (Button) this.findViewById(R.id.experienceStartScan);
		experienceStartScan.setOnClickListener(new ExperienceStartClickListener(this));
	}

	@Override
	public void onBackPressed()
	{
		// 销毁进程
		destroyScanEngine();
		DatabaseManager.release();
		finish();
		// Killing the process ends every activity and thread of the app, so nothing after this
		// call runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.experience_scan_start_layout);
		initViews();
	}

}
