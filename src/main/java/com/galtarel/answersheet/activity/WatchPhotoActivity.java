/*
 * Full-screen photo viewer that reads an image file path from the "imgPath" extra and has Picasso
 * load that file into a WatchPhotoBitmapCallback built with this activity.
 */
package com.galtarel.answersheet.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.galtarel.answersheet.R;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class WatchPhotoActivity extends BaseActivity {
	
	PhotoView photoView;
	
	@Override
	public void  initViews(){
		photoView = (PhotoView) findViewById(R.id.photo_view);
		String imgPath = getIntent().getStringExtra("imgPath");
		// A null or empty path leaves the view blank and starts no load.
		if(!TextUtils.isEmpty(imgPath)){
			Picasso.with(context).load(new File(imgPath))
				.into(new WatchPhotoBitmapCallback(this));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watch_photo);
		initViews();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	
}
