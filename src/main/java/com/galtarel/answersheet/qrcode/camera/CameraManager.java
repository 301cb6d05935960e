/*
 * Owns the camera for scanning: openDriver opens it and routes preview frames to a callback,
 * startPreview shows them on a surface, closeDriver undoes both, and getFramingRect gives the
 * centered scan square.
 */
package com.galtarel.answersheet.qrcode.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 二维码扫描的相机：打开后置相机，把预览帧交给回调，并给出取景框在屏幕上的位置
 */
public final class CameraManager {

	private final Context context;
	private Camera camera;
	private Rect framingRect;

	public CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * 打开相机，此后每一帧预览都交给 callback
	 */
	public void openDriver(Camera.PreviewCallback callback) {
		camera = Camera.open();
		camera.setPreviewCallback(callback);
	}

	/**
	 * 预览画面有了显示的地方后开始预览
	 */
	public void startPreview(SurfaceHolder holder) throws IOException {
		camera.setPreviewDisplay(holder);
		camera.startPreview();
	}

	public void closeDriver() {
		if (camera != null) {
			// The callback is removed before stopping and releasing, so no frame reaches it
			// afterwards, and camera is nulled so a second close does nothing.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 取景框：屏幕中央的正方形，边长为屏幕短边的 5/8
	 */
	public Rect getFramingRect() {
		if (framingRect == null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			// For a 1080 by 1920 screen: size 675, left 202, top 622, giving the rect 202, 622,
			// 877, 1297; it is computed once and then cached.
			int size = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
			int left = (metrics.widthPixels - size) / 2;
			int top = (metrics.heightPixels - size) / 2;
			framingRect = new Rect(left, top, left + size, top + size);
		}
		return framingRect;
	}
}
