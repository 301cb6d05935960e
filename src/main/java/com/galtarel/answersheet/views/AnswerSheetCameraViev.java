/*
 * Extends OpenCV's JavaCameraView with direct control of the camera: focus and flash modes chosen
 * by index, tap-to-focus with focus and metering areas, still capture to a file, and preview-size
 * changes. Every setter reads the camera parameters, changes them and writes them back, so mCamera
 * must be connected when any of them is called. takePhoto stores the target path and stops preview
 * callbacks. onPictureTaken then restarts the preview, restores the callback and writes the JPEG
 * bytes to that path.
 */
package com.galtarel.answersheet.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.galtarel.answersheet.util.Logger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.opencv.android.JavaCameraView;

public class AnswerSheetCameraViev extends JavaCameraView implements Camera.AutoFocusCallback, Camera.ShutterCallback, Camera.PictureCallback {
    private static final String TAG = "AnswerSheetCameraViev";
    /**
     * Target file for the next capture; takePhoto sets it and onPictureTaken reads it, so a second
     * takePhoto before the callback replaces it.
     */
    private String savePath;
    public AnswerSheetCameraViev(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
    public void onPreviewStarted() {

    }

    public void onPreviewStopped() {
    }
    /**
     * Limits val to the range min to max; for example clamp(1200, -1000, 1000) returns 1000 and
     * clamp(-5, -1000, 1000) returns -5.
     */
    private int clamp(int val, int min, int max) {
        if (val > max) {
            return max;
        } else if (val < min) {
            return min;
        } else {
            return val;
        }
    }
    /**
     * Maps a point in preview pixels to the camera's -1000 to 1000 area coordinates and returns a
     * square whose side is 300 times coefficient, centred on that point. With a 1280x720 preview,
     * x=640, y=360 and coefficient 1, the centre is (0, 0) and the rect runs from (-150,-150) to
     * (150,150). Only left and top are clamped; right and bottom are derived from them by adding
     * the side.
     */
    private Rect calculateFocusRect(float x, float y, float coefficient) {
        final int focusAreaSize = Float.valueOf(300 * coefficient).intValue();
        int centerX = (int)(x / getResolution().width * 2000f - 1000f);
        int centerY = (int)(y / getResolution().height * 2000f - 1000f);
        final int left = clamp(centerX - focusAreaSize / 2, -1000, 1000);
        final int top = clamp(centerY - focusAreaSize / 2, -1000, 1000);
        RectF rectF = new RectF(left, top, left + focusAreaSize, top + focusAreaSize);
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }
    /**
     * Index 0 is auto, 1 continuous video, 2 EDOF, 3 fixed, 4 infinity and 5 macro. An unsupported
     * mode shows a toast and keeps the current mode; any other index changes nothing, yet the
     * parameters are still written back.
     */
    public void setFocusModeIndex(Context context, int mode) {
        Camera.Parameters params = mCamera.getParameters();
        List <String> FocusModes = params.getSupportedFocusModes();
        switch (mode) {
            case 0:
                if (FocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                else Toast.makeText(context, "Auto Mode not supported", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                if (FocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                else Toast.makeText(context, "Continuous Mode not supported", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                if (FocusModes.contains(Camera.Parameters.FOCUS_MODE_EDOF))
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_EDOF);
                else Toast.makeText(context, "EDOF Mode not supported", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                if (FocusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED))
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
                else Toast.makeText(context, "Fixed Mode not supported", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                if (FocusModes.contains(Camera.Parameters.FOCUS_MODE_INFINITY))
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
                else Toast.makeText(context, "Infinity Mode not supported", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                if (FocusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO))
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
                else Toast.makeText(context, "Macro Mode not supported", Toast.LENGTH_SHORT).show();
                break;
        }
        mCamera.setParameters(params);

    }
    @SuppressLint("NewApi")
    public void focusAtPoint(MotionEvent event) {
        // Both rects are built around the raw screen touch point; the metering square has 1.5
        // times the side of the focus square, 450 units against 300.
        final Rect focusRect = calculateFocusRect(event.getRawX(), event.getRawY(), 1f);
        final Rect meteringArea = calculateFocusRect(event.getRawX(), event.getRawY(), 1.5f);

        Camera.Parameters params = mCamera.getParameters();
        // Auto mode is required for the autoFocus call below to act on the areas. A camera without
        // it, such as a fixed-focus one, keeps its mode.
        if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO))
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        // Each area list is set only when the camera supports at least one area of that kind, and
        // each area gets the maximum weight of 1000.
        if (params.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusAreas = new ArrayList<>();
            focusAreas.add(new Camera.Area(focusRect, 1000));
            params.setFocusAreas(focusAreas);
        }
        if (params.getMaxNumMeteringAreas() > 0) {
            List<Camera.Area> meteringAreas = new ArrayList<>();
            meteringAreas.add(new Camera.Area(meteringArea,1000));
            params.setMeteringAreas(meteringAreas);
        }
        mCamera.setParameters(params);
        // onAutoFocus is empty, so the outcome of the focus attempt is not reported anywhere.
        mCamera.autoFocus(this);
    }

    /**
     * The preview callback is cleared before capture and restored in onPictureTaken. No raw
     * callback is given, so only the shutter and JPEG callbacks reach this view.
     */
    public void takePhoto(String SavePath){
        Logger.debug(TAG,"开始拍照");
        savePath = SavePath;
        mCamera.setPreviewCallback(null);
        mCamera.takePicture(this,null,this);

    }
    /**
     * On uses torch mode, so the light stays lit rather than firing only at capture; unlike
     * setFlashModeIndex, no support check is made.
     */
    public void setFlashEnabled(boolean enabled){
        Camera.Parameters params = mCamera.getParameters();
        params.setFlashMode(enabled ? Camera.Parameters.FLASH_MODE_TORCH:Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(params);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }

    /**
     * Index 0 is auto, 1 off, 2 on, 3 red-eye and 4 torch. Unsupported modes show a toast, and
     * other indexes change nothing.
     */
    public void setFlashModeIndex(Context context, int mode) {
        Camera.Parameters params = mCamera.getParameters();
        List<String> flashModes = params.getSupportedFlashModes();
        // A camera without a flash lists no modes, so every mode is reported as not supported.
        if (flashModes == null) flashModes = new ArrayList<String>();

        switch (mode) {
            case 0:
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO))
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                else Toast.makeText(context, "Auto Mode not supported", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF))
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                else
                    Toast.makeText(context, "Off Mode not supported", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_ON))
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                else Toast.makeText(context, "On Mode not supported", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_RED_EYE))
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_RED_EYE);
                else
                    Toast.makeText(context, "Red Eye Mode not supported", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH))
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                else
                    Toast.makeText(context, "Torch Mode not supported", Toast.LENGTH_SHORT).show();
                break;
        }
        mCamera.setParameters(params);

    }
    /**
     * Reads the current preview size from the camera and logs it on every call; calculateFocusRect
     * calls it twice per rect.
     */
    public Camera.Size getResolution() {
        Camera.Parameters params = mCamera.getParameters();
        android.hardware.Camera.Size s = params.getPreviewSize();
        Logger.debug(TAG,"预览界面尺寸：width = " + s.width + ", height = " + s.height);
        return s;
    }

    public List getResolutionList() {
        return mCamera.getParameters().getSupportedPreviewSizes();
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Log.i(TAG, "保持图片到相册");
        // Preview stops after takePicture, so it is restarted and the preview callback restored
        // before the file is written.
        mCamera.startPreview();
        mCamera.setPreviewCallback(this);
        FileOutputStream outStream = null;
        try{
            // Writes the bytes unchanged to the path from takePhoto; an IOException is only
            // logged, and nothing is reported to the caller.
            outStream = new FileOutputStream(savePath);
            outStream.write(data);
            outStream.close();
        } catch (IOException e) {
            Logger.logException("PictureDemo", "Exception in photoCallback", e);
        }

    }

    @Override
    public void onShutter() {

    }
    /**
     * Stores the size as the maximum frame size and reconnects the camera at the view's current
     * size, so the preview restarts at no more than that resolution.
     */
    public void setResolution(Camera.Size resolution) {
        disconnectCamera();
        mMaxHeight = resolution.height;
        mMaxWidth = resolution.width;
        connectCamera(getWidth(), getHeight());
    }

}
