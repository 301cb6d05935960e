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
		// setFlags replaces the paint's whole flag set with the underline flag alone.
		textViewLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		final Button experienceStartScan = (Button) this.findViewById(R.id.experienceStartScan);
		// The start button is the only listener wired here. Back is handled by onBackPressed.
		experienceStartScan.setOnClickListener(new ExperienceStartClickListener(this));
	}

	@Override
	public void onBackPressed()
	{
		// 销毁进程
		android.os.Process.killProcess(android.os.Process.myPid());
		destroyScanEngine();
		DatabaseManager.release();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.experience_scan_start_layout);
		initViews();
	}

}
