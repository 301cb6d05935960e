/*
 * Draws the scanning overlay around the framing rectangle obtained from CameraManager: a mask
 * outside it, and inside it either a captured preview bitmap or corner marks, a moving laser line,
 * a hint text and candidate result points. Points arrive through addPossibleResultPoint and reach
 * onDraw by a list swap, with both sides locking the list instance they hold. Nothing is drawn
 * until setCameraManager has been called and the manager returns a frame. While no preview is set,
 * onDraw keeps requesting a redraw of the frame area every 10 ms, which drives the animation.
 */
package com.galtarel.answersheet.qrcode.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.galtarel.answersheet.R;
import com.galtarel.answersheet.qrcode.camera.CameraManager;
import com.galtarel.answersheet.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the
 * viewfinder rectangle and partial transparency outside it, as well as
 * the laser scanner animation and result points.
 */
public final class ViewfinderView extends View {
	/**
	 * Static, yet assigned in each constructor from that view's screen density, so the most
	 * recently built view sets the values for all of them.
	 */
	private static int LASER_THICKNESS;
	private static int LASER_PADDING;
	private int CORNER_OFFSET;
	private static final int LASER_STEP = 5;
	private static final int MAX_POINTS = 20;
	private static final long FRAME_DELAY_MS = 10L;
	private static final int ALPHA_OPAQUE = 0xFF;
	private CameraManager cameraManager;
	private Paint paint;
	private final int maskColor;
	private final int maskColorWithPreview;
	private final int pointColor;
	private Bitmap previewBitmap;
	/**
	 * Points gathered since the last draw; onDraw replaces this with a new list whenever it
	 * consumes a non-empty one.
	 */
	private List possiblePoints;
	private int laserY;
	private int laserBottom;
	/**
	 * Points consumed by the previous frame, drawn again smaller and fainter; null when that frame
	 * had no new points.
	 */
	private List lastPoints;
	/**
	 * True until the first laser draw copies the frame's top and bottom into laserY and
	 * laserBottom.
	 */
	boolean laserInitialized = true;

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		CORNER_OFFSET = dpToPx(context, 0);
		LASER_PADDING = dpToPx(context, 20);
		LASER_THICKNESS = dpToPx(context, 3);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		maskColorWithPreview = resources.getColor(R.color.result_view);
		pointColor = resources.getColor(R.color.possible_result_points);
		possiblePoints = new ArrayList(5);
		lastPoints = null;
	}


	/**
	 * 绘制扫描线
	 * @param canvas
	 * @param frame
	 */
	private void drawLaser(Canvas canvas, Rect frame) {
		//如果是第一次绘制就初始化激光线位置
		if (laserInitialized) {
			laserInitialized = false;
			laserY = frame.top;
			laserBottom = frame.bottom;
		}
		//让激光线向下移动
		laserY += LASER_STEP;
		// laserBottom is captured only once, so the wrap point stays fixed even if the frame
		// changes later. With top 100 and bottom 400 the line is drawn at 105, 110 and so on, and
		// the 60th draw puts it back at 100.
		if (laserY >= laserBottom) {
			laserY = frame.top;
		}

		// The line spans the frame width minus LASER_PADDING on each side and is LASER_THICKNESS
		// tall; the bitmap is stretched to fill that rectangle.
		Rect mRect = new Rect();
		mRect.left = frame.left + LASER_PADDING;
		mRect.right = frame.right - LASER_PADDING;
		mRect.top = laserY;
		mRect.bottom = laserY + LASER_THICKNESS;

		// 读取res/drawable下的扫描线图片
		BitmapDrawable lightBar = (BitmapDrawable) getResources().getDrawable(
		    R.drawable.light_bar);
		Bitmap bitmap = lightBar.getBitmap();
		canvas.drawBitmap(bitmap, null, mRect, paint);
	}

	private void drawMask(Canvas canvas, Rect frame) {
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// The result color is used while a preview bitmap is shown, and the mask color otherwise.
		paint.setColor(previewBitmap != null ? maskColorWithPreview : maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		// The right and bottom strips start one pixel past frame.right and frame.bottom, so that
		// column and row stay unmasked.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
		    paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);
	}


	/*
	 * 画识别框上的四个角
	 */
	private void drawCorners(Canvas canvas, Rect frame) {
		paint.setColor(Color.WHITE);
		paint.setAlpha(ALPHA_OPAQUE);
		Resources resources = getResources();
		// All four corner bitmaps are decoded again on every draw and recycled at the end of this
		// method, so none of them outlives the call.
		Bitmap corner1 = BitmapFactory.decodeResource(resources,
		    R.drawable.scan_corner1);
		Bitmap corner2 = BitmapFactory.decodeResource(resources,
		    R.drawable.scan_corner2);
		Bitmap corner3 = BitmapFactory.decodeResource(resources,
		    R.drawable.scan_corner3);
		Bitmap corner4 = BitmapFactory.decodeResource(resources,
		    R.drawable.scan_corner4);
		canvas.drawBitmap(corner1, frame.left + CORNER_OFFSET, frame.top
		    + CORNER_OFFSET, paint);
		canvas.drawBitmap(corner2, frame.right - CORNER_OFFSET
		    - corner2.getWidth(), frame.top + CORNER_OFFSET, paint);
		// The bottom corners are placed 2 pixels lower than flush with frame.bottom.
		canvas.drawBitmap(corner3, frame.left + CORNER_OFFSET, frame.bottom
		    - CORNER_OFFSET - corner3.getHeight() + 2, paint);
		canvas.drawBitmap(corner4,
		    frame.right - CORNER_OFFSET - corner4.getWidth(), frame.bottom
		        - CORNER_OFFSET - corner4.getHeight() + 2, paint);
		corner1.recycle();
		corner2.recycle();
		corner3.recycle();
		corner4.recycle();
	}

	public int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding .5 before truncating rounds to the nearest pixel: 20 dp at density 1.5 gives 30,
		// and 3 dp gives 4.5 + .5 = 5.
		return (int) (dp * density + .5f);
	}

	public void clearPreview() {
		Bitmap tmp = previewBitmap;
		// The field is cleared before the recycle, so a later draw finds null rather than a
		// recycled bitmap.
		previewBitmap = null;
		if (tmp != null) {
			tmp.recycle();
		}
		invalidate();
	}

	public void setPreview(Bitmap image) {
		// The view keeps this bitmap and recycles it in clearPreview; while it is set, onDraw
		// schedules no further redraws.
		this.previewBitmap = image;
		invalidate();
	}

	/**
	 * 添加可能的标记点
	 * @param point
	 */
	public void addPossibleResultPoint(ResultPoint point) {
		// Locks the list object itself, as onDraw does while it draws a list. onDraw swaps in a
		// fresh list, so points added after the swap land in the new one.
		List points = possiblePoints;
		synchronized (points) {
			//添加一个新的标记点到集合中
			points.add(point);
			int size = points.size();
			// For example, with 21 points subList(0, 11) is cleared and the newest 10 remain.
			if (size > MAX_POINTS) {
				//超过二十个时只保留最新的十个标记点
				points.subList(0, size - MAX_POINTS / 2).clear();
			}
		}
	}

	/*
	 * 绘制了扫描框外部的阴影、预览区域、扫描线和标记点
	 * 实际上是在间隔10毫秒来重绘。。
	 */
	@Override
	public void onDraw(Canvas canvas) {

		if (cameraManager == null) {
			return; // not ready yet, early draw before done configuring
		}
		//得到扫描框的大小位置
		Rect frame = cameraManager.getFramingRect();
		if (frame == null) {
			return;
		}
		//绘制扫描框外部阴影
		drawMask(canvas, frame);

		// In this branch points are neither drawn nor consumed and no redraw is posted, so the
		// animation resumes only after a later invalidate, such as the one in clearPreview.
		if (previewBitmap != null) {
			//绘制预览图像
			paint.setAlpha(160);
			// The preview is scaled into the frame at alpha 160, on top of the mask.
			canvas.drawBitmap(previewBitmap, null, frame, paint);
		} else {

			//绘制扫描框四角
			drawCorners(canvas, frame);

			//绘制扫描线
			drawLaser(canvas, frame);
		      /* 绘制提示信息 */
	        int canvasWidth = canvas.getWidth(); 
	        //画笔颜色
	        paint.setColor(Color.WHITE);
	        //十六号字体
	        paint.setTextSize(DisplayUtils.spToPx(getContext(), 16));
	        //文字透明度
	        paint.setAlpha(0x60);
	        //加粗
	        paint.setTypeface(Typeface.create("System", Typeface.BOLD));
	        //提示文字
	        String text = getResources().getString(R.string.qrcode_scan_text);
	        //文字所占宽度
	        float textWidth = paint.measureText(text);
	        //  绘制提示文字
	        canvas.drawText(text, (canvasWidth - textWidth) / 2, frame.bottom + DisplayUtils.dipToPx(getContext(), 20), paint);
			// Both references are read once, so this frame works on a fixed pair of lists even if
			// addPossibleResultPoint runs in the meantime.
			Collection currentPossible = possiblePoints;
			Collection currentLast = lastPoints;
			if (currentPossible.isEmpty()) {
				lastPoints = null;
			} else {
				// A fresh list receives further points, and the consumed list becomes lastPoints
				// for the next frame.
				possiblePoints = new ArrayList(5);
				lastPoints = (List) currentPossible;
				paint.setAlpha(ALPHA_OPAQUE);
				paint.setColor(pointColor);
				//这是在绘制可能的标记点
				synchronized (currentPossible) {
					for (Object obj : currentPossible) {
						ResultPoint point = (ResultPoint) obj;
						// Point coordinates are offset by the frame's top-left corner, so they are
						// treated as relative to the frame.
						canvas.drawCircle(frame.left + point.getX(),
						    frame.top + point.getY(), 6.0F, paint);
					}
				}

			}
			if (currentLast != null) {
				paint.setAlpha(127);
				paint.setColor(pointColor);
				//绘制上一次的标记点
				float radius = 3.0F;
				synchronized (currentLast) {
					for (Object obj : currentLast) {
						ResultPoint point = (ResultPoint) obj;
						canvas.drawCircle(frame.left + point.getX(),
						    frame.top + point.getY(), radius, paint);
					}
				}

			}
			// Only the frame rectangle is invalidated. Each redraw moves the laser LASER_STEP
			// pixels.
			postInvalidateDelayed(FRAME_DELAY_MS, frame.left, frame.top,
			    frame.right, frame.bottom);
		}
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}
}
