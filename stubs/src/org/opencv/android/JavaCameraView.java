// Stand-in for OpenCV's Android JavaCameraView: frames come from android.hardware.Camera.
package org.opencv.android;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;

import java.io.IOException;

import org.opencv.core.Mat;

/**
 * Stand-in for OpenCV's JavaCameraView: opens the device camera (android.hardware.Camera) as
 * mCamera, takes its NV21 preview frames and delivers each as an RGBA Mat.
 */
public class JavaCameraView extends CameraBridgeViewBase implements Camera.PreviewCallback {

    protected Camera mCamera;
    private JavaCameraFrame frame;

    public JavaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Uses the largest preview size within mMaxWidth x mMaxHeight. */
    @Override
    protected boolean connectCamera(int width, int height) {
        // The width and height arguments are ignored in this stub; only mMaxWidth and mMaxHeight
        // bound the preview size, whereas OpenCV's JavaCameraView also fits the size to them.
        try {
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) return false;
        Camera.Parameters params = mCamera.getParameters();
        Camera.Size best = null;
        for (Camera.Size s : params.getSupportedPreviewSizes()) {
            if ((mMaxWidth <= 0 || s.width <= mMaxWidth) && (mMaxHeight <= 0 || s.height <= mMaxHeight)
                    && (best == null || s.width * s.height > best.width * best.height)) best = s;
        }
        if (best != null) params.setPreviewSize(best.width, best.height);
        params.setPreviewFormat(ImageFormat.NV21);
        mCamera.setParameters(params);
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        mFrameWidth = size.width;
        mFrameHeight = size.height;
        frame = new JavaCameraFrame(mFrameWidth, mFrameHeight);
        try {
            mCamera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            // frames are still delivered without a display
        }
        mCamera.setPreviewCallback(this);
        mCamera.startPreview();
        return true;
    }

    @Override
    protected void disconnectCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
        if (frame != null) {
            frame.rgba.release();
            frame = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (frame == null || data == null) return;
        frame.nv21 = data;
        // The frame is delivered at once on the camera's callback thread in this stub, whereas
        // OpenCV's JavaCameraView hands each frame to its own worker thread.
        deliverAndDrawFrame(frame);
    }

    /** A preview frame: NV21 bytes, turned into RGBA on request. */
    private static class JavaCameraFrame implements CvCameraViewFrame {
        final int width, height;
        final Mat rgba;
        byte[] nv21;

        JavaCameraFrame(int width, int height) {
            this.width = width;
            this.height = height;
            this.rgba = new Mat(height, width, 4);
        }

        @Override
        public Mat rgba() {
            byte[] out = new byte[width * height * 4];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int lum = nv21[y * width + x] & 0xff;
                    int uv = width * height + (y / 2) * width + (x & ~1);
                    int v = (nv21[uv] & 0xff) - 128, u = (nv21[uv + 1] & 0xff) - 128;
                    int i = 4 * (y * width + x);
                    out[i] = clamp(lum + 1.402f * v);
                    out[i + 1] = clamp(lum - 0.344f * u - 0.714f * v);
                    out[i + 2] = clamp(lum + 1.772f * u);
                    out[i + 3] = (byte) 255;
                }
            }
            rgba.put(0, 0, out);
            return rgba;
        }

        private static byte clamp(float c) {
            return (byte) Math.max(0, Math.min(255, Math.round(c)));
        }
    }
}
