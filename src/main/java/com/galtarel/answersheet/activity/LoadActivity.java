/*
 * Splash screen that loads the native OpenCV and frame-processing libraries and starts the native
 * scan engine. It points the engine's log output at the log directory, runs LoadDataTask, and
 * after two seconds hands control to SplashRedirectTask. copyAppIcon copies the bundled icon into
 * that same directory.
 */
package com.galtarel.answersheet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.config.PreferenceKeys;
import com.galtarel.answersheet.util.Logger;
import com.galtarel.answersheet.util.StreamUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.opencv.android.OpenCVLoader;

public class LoadActivity extends Activity {

	private static final String TAG = "LoadActivity";
	
	private static final int DELAY_MILLIS = 2000;
	
	private void startLoading() {
		LoadDataTask loadTask = new LoadDataTask(this);
		loadTask.execute();
		Handler handler = new Handler();
		// The redirect runs after DELAY_MILLIS whether or not the load task has finished.
		handler.postDelayed(new SplashRedirectTask(this), DELAY_MILLIS);
	}
	
	/***************************************
	 *  将程序图标保存到SD卡中
	 ***************************************/
	final void copyAppIcon(){
		File path = new File(PreferenceKeys.LOG_DIR_PATH);
		if (!path.exists()) {
			path.mkdirs();
		}
		
		File file = new File(path,"app.png");
		// An existing icon is left in place, so the asset is copied only when the file is missing.
		if(!file.exists()){
			try {
				FileOutputStream fos = new FileOutputStream(file);
				InputStream res = getResources().getAssets().open("app.png");
				StreamUtil.copyStream(res, fos);
			} catch (FileNotFoundException ex) {
				Logger.error(TAG, ex.getMessage());
			} catch (IOException ex) {
				Logger.error(TAG, ex.getMessage());
			}
			
		}
		Logger.info(TAG, "使用SD卡中的应用图标.....");
	}
	
	static {
		// The native libraries are loaded only when OpenCV's own initialisation succeeds; the
		// native methods called in onCreate depend on them.
		if (!OpenCVLoader.initDebug()) {
			Logger.error(TAG, "opencv 初始化错误");
		} else {
			System.loadLibrary("opencv_java");
			System.loadLibrary("process_frame");
		}
	}
	
	public native void initScanEngine();
	public native void SetSaveLogDirectory(String logPath);
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load);
		
		// The engine is initialised first, then given the log directory, and only then does
		// loading start.
		initScanEngine();
		File dir = new File(PreferenceKeys.LOG_DIR_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		Logger.info(TAG, dir.getAbsolutePath());
	    SetSaveLogDirectory(dir.getAbsolutePath());
		startLoading();
	}
	
	

}
