package com.galtarel.answersheet.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 功能：显示图片并叠加正方形裁剪框(边长为图片短边)，框可沿长边拖动；getCroppedImage 返回框内的原图区域
 */
public class CropImageView extends ImageView {

	private final Paint paint = new Paint();
	private Bitmap bitmap;
	/** 裁剪框在图片坐标中的左上角和边长 */
	private float cropX, cropY, side;
	private float lastX, lastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		bitmap = bm;
		side = Math.min(bm.getWidth(), bm.getHeight());
		cropX = (bm.getWidth() - side) / 2;
		cropY = (bm.getHeight() - side) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			RectF rect = new RectF(cropX, cropY, cropX + side, cropY + side);
			getImageMatrix().mapRect(rect);
			rect.offset(getPaddingLeft(), getPaddingTop());
			canvas.drawRect(rect, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE && bitmap != null) {
			float[] values = new float[9];
			getImageMatrix().getValues(values);
			float scale = values[Matrix.MSCALE_X];
			cropX = Math.max(0, Math.min(cropX + (event.getX() - lastX) / scale, bitmap.getWidth() - side));
			cropY = Math.max(0, Math.min(cropY + (event.getY() - lastY) / scale, bitmap.getHeight() - side));
			invalidate();
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	public Bitmap getCroppedImage() {
		return Bitmap.createBitmap(bitmap, (int) cropX, (int) cropY, (int) side, (int) side);
	}
}
