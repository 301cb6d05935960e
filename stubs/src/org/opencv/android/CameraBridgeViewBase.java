// Stand-in for OpenCV's Android CameraBridgeViewBase (OpenCV is not usable on this host).
package org.opencv.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.opencv.core.Mat;

/**
 * Stand-in for OpenCV's CameraBridgeViewBase: a view that, while enabled, connects a camera,
 * passes each of its frames to a CvCameraViewListener2 and draws the Mat the listener returns.
 */
public abstract class CameraBridgeViewBase extends SurfaceView {

    /** Receives the camera view's start, stop and every frame. */
    public interface CvCameraViewListener2 {
        void onCameraViewStarted(int width, int height);

        void onCameraViewStopped();

        /** Returns the frame to show. */
        Mat onCameraFrame(CvCameraViewFrame inputFrame);
    }

    /** One camera frame. */
    public interface CvCameraViewFrame {
        /** The frame as 4-channel RGBA. */
        Mat rgba();
    }

    /** Upper limits for the frame size; 0 means none. */
    protected int mMaxWidth, mMaxHeight;
    protected int mFrameWidth, mFrameHeight;
    private CvCameraViewListener2 listener;
    private boolean connected;

    public CameraBridgeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCvCameraViewListener(CvCameraViewListener2 listener) {
        this.listener = listener;
    }

    /** Connects the camera; frames flow to the listener until disableView. */
    public void enableView() {
        if (!connected && connectCamera(getWidth(), getHeight())) {
            connected = true;
            if (listener != null) listener.onCameraViewStarted(mFrameWidth, mFrameHeight);
        }
    }

    public void disableView() {
        if (connected) {
            connected = false;
            disconnectCamera();
            if (listener != null) listener.onCameraViewStopped();
        }
    }

    /** Opens the camera and starts its frames; false when no camera could be opened. */
    protected abstract boolean connectCamera(int width, int height);

    protected abstract void disconnectCamera();

    /** Hands the frame to the listener and draws what it returns on the view's surface. */
    protected void deliverAndDrawFrame(CvCameraViewFrame frame) {
        Mat m = listener != null ? listener.onCameraFrame(frame) : frame.rgba();
        Canvas canvas = m == null ? null : getHolder().lockCanvas();
        if (canvas == null) return;
        byte[] rgba = new byte[m.rows() * m.cols() * 4];
        m.get(0, 0, rgba);
        int[] argb = new int[m.rows() * m.cols()];
        for (int i = 0; i < argb.length; i++) {
            argb[i] = (rgba[4 * i + 3] & 0xff) << 24 | (rgba[4 * i] & 0xff) << 16
                    | (rgba[4 * i + 1] & 0xff) << 8 | (rgba[4 * i + 2] & 0xff);
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, m.cols(), m.rows(), Bitmap.Config.ARGB_8888);
        canvas.drawBitmap(bitmap, (canvas.getWidth() - m.cols()) / 2f, (canvas.getHeight() - m.rows()) / 2f, null);
        getHolder().unlockCanvasAndPost(canvas);
    }
}
