/*
 * Scans a QR code from the camera preview and returns its text. onCreate hooks the viewfinder to
 * the decoder and registers for surface events. onResume opens the camera with this activity as
 * the frame callback, and preview starts either there, if the surface already exists, or in
 * surfaceCreated. Each frame is decoded with zxing; the first success puts the text under
 * "result", sets RESULT_OK and finishes, and onPause releases the camera.
 */
package com.galtarel.answersheet.qrcode.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.qrcode.camera.CameraManager;
import com.galtarel.answersheet.qrcode.view.ViewfinderResultPointCallback;
import com.galtarel.answersheet.qrcode.view.ViewfinderView;
import com.galtarel.answersheet.util.Logger;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码扫描页面：相机的预览帧用 zxing 解码，解出的文字以 extra "result" 返回
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private static final String TAG = "CaptureActivity";

	private CameraManager cameraManager;
	private ViewfinderView viewfinderView;
	private SurfaceHolder surfaceHolder;
	/**
	 * Tracks whether the preview surface exists, since preview needs both an open camera and a
	 * surface and either can be ready first.
	 */
	private boolean hasSurface;
	private final QRCodeReader reader = new QRCodeReader();
	private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_layout);
		viewfinderView = (ViewfinderView) findViewById(R.id.capture_viewfinder_view);
		// 解码时找到的定位点画在取景框上
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallback(viewfinderView));
		surfaceHolder = ((SurfaceView) findViewById(R.id.capture_preview_view)).getHolder();
		surfaceHolder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new manager on each resume, because onPause closes the camera of the previous one.
		cameraManager = new CameraManager(this);
		viewfinderView.setCameraManager(cameraManager);
		try {
			cameraManager.openDriver(this);
			if (hasSurface) {
				cameraManager.startPreview(surfaceHolder);
			}
		} catch (IOException e) {
			Logger.error(TAG, "相机预览失败：" + e.getMessage());
		} catch (RuntimeException e) {
			// Camera.open throws a RuntimeException when the camera can't be opened, and the scan
			// screen then closes.
			Logger.error(TAG, "相机打开失败：" + e.getMessage());
			finish();
		}
	}

	@Override
	protected void onPause() {
		cameraManager.closeDriver();
		super.onPause();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Uses the whole preview frame, not just the framing rect, with no horizontal flip.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		try {
			String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
			Intent intent = new Intent();
			intent.putExtra("result", text);
			setResult(RESULT_OK, intent);
			finish();
		} catch (ReaderException e) {
			// 这一帧里没有二维码，等下一帧
		} finally {
			// Clears the reader's state after every attempt, success or not, so each frame is
			// decoded afresh.
			reader.reset();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		try {
			cameraManager.startPreview(holder);
		} catch (IOException e) {
			Logger.error(TAG, "相机预览失败：" + e.getMessage());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
