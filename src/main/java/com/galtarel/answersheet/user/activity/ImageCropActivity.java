/*
 * Shows the picture from the path in extra "imgPath" in a crop view, or closes with a toast if it
 * can't be decoded. The confirm and cancel buttons get their listeners only after a picture has
 * loaded. saveCroppedAvatar passes a bitmap through BitmapUtil.scaleToMaxSide with AVATAR_SIZE and
 * writes the result as JPEG.
 */
package com.galtarel.answersheet.user.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.activity.BaseActivity;
import com.galtarel.answersheet.config.PreferenceKeys;
import com.galtarel.answersheet.util.BitmapUtil;
import com.galtarel.answersheet.util.FileUtil;
import com.galtarel.answersheet.util.Logger;
import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像裁剪：显示 extra "imgPath" 的图片，确认后把裁剪结果写到 LOG_DIR_PATH/.avatar.jpg
 */
public class ImageCropActivity extends BaseActivity {

    private static final String TAG = "ImageCropActivity";
    /** 头像的最大边长(px) */
    private static final int AVATAR_SIZE = 320;

    CropImageView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop_layout);
        initViews();
    }

    @Override
    public void initViews() {
        setTitleText("裁剪头像");
        cropView = (CropImageView) findViewById(R.id.img_crop_view);
        Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("imgPath"));
        if (bitmap == null) {
            showToast("图片没找到");
            finish();
            // finish does not end this method, so the return keeps the buttons from being wired
            // when no picture is shown.
            return;
        }
        cropView.setImageBitmap(bitmap);
        findViewById(R.id.btn_crop_ok).setOnClickListener(new ImageCropConfirmListener(this));
        findViewById(R.id.btn_crop_cancel).setOnClickListener(new ImageCropCancelListener(this));
    }

    void saveCroppedAvatar(Bitmap bitmap) {
        File dir = new File(PreferenceKeys.LOG_DIR_PATH);
        // Creates the directory if it is missing; an existing one is left as it is.
        dir.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, ".avatar.jpg"));
            BitmapUtil.scaleToMaxSide(bitmap, AVATAR_SIZE).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A file that can't be opened ends here with a log line, and no error reaches the
            // caller.
            Logger.error(TAG, e.getMessage());
        } finally {
            // Runs on success and failure alike, and out may still be null if opening the file
            // failed.
            FileUtil.closeQuietly(out);
        }
    }
}
