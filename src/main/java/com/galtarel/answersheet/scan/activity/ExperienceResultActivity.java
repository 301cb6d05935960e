/*
 * Shows the result of an experience-mode scan. From the admission id and exam id in the intent it
 * builds the path of a stored image, loads that image with Picasso when the file exists, and
 * passes its absolute path to WatchPhotoClickListener for taps.
 */
package com.galtarel.answersheet.scan.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.galtarel.answersheet.R;
import com.galtarel.answersheet.activity.BaseActivity;
import com.galtarel.answersheet.config.PreferenceKeys;

import java.io.File;

public class ExperienceResultActivity extends BaseActivity
{
	@Override
	public void initViews()
	{
		setTitleText("扫描结果");
		showBackButton();
		final String stu_admission_id = this.getIntent().getStringExtra("stu_admission_id");
		final String examId = this.getIntent().getStringExtra("exam_id");

		final File logDir = new File(PreferenceKeys.LOG_DIR_PATH);
		if (!logDir.exists()) logDir.mkdirs();
		// For example, exam 12 and admission id 1001 give <log dir>/12/.1001.jpg; the leading dot
		// makes it a hidden file name.
		final File originFile = new File( logDir.getAbsoluteFile() + "/" + examId + "/." + stu_admission_id + ".jpg");
		final ImageView imageView = (ImageView) this.findViewById(R.id.experience_photo);
		// When the file is missing, the image view keeps its layout content and gets no click
		// listener.
		if (originFile.exists())
		{
			Picasso.with(this.context).load(originFile).into(imageView);
			imageView.setOnClickListener(new WatchPhotoClickListener(this, originFile.getAbsolutePath()));
		}
		final Button buttonExperienceAgain = (Button) this.findViewById(R.id.buttonExperienceAgain);
		buttonExperienceAgain.setOnClickListener(new ResultRetryClickListener(this));
		final Button buttonLogin = (Button) this.findViewById(R.id.buttonLogin);
		buttonLogin.setOnClickListener(new ResultLoginClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.experience_scan_result_layout);
		initViews();
	}
}
