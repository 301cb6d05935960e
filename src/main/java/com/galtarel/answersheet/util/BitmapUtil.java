/*
 * Static Android helpers for bitmaps and byte streams. They pick decode sample sizes from image
 * bounds, decode raw resources and downloaded images, and make rotated, scaled, cropped, rounded
 * or reflected copies. roundSampleSize and decodeSampleSize build on computeInitialSampleSize, and
 * zoomBitmap and zoomBitmapRecycle hand their work to fitBitmap. toRoundedCorners and rotateBitmap
 * (on success) recycle their input, and zoomBitmap does when asked, so callers must stop using the
 * source after those calls. Some transforms catch OutOfMemoryError and return the original bitmap
 * instead.
 */
package com.galtarel.answersheet.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;

public class BitmapUtil {
    /**
     * Sentinel -1 for minSideLength or maxNumOfPixels, meaning no limit. It is private, so outside
     * callers pass -1 directly.
     */
    private static final int NO_SIZE = -1;
    private static final String TAG = "BitmapUtil";

    /**
     * 获取合适的图片采样率，结果向上取为2的幂或8的倍数
     * 
     * @param opt BitmapFactory.Options，要求inJustDecodeBounds被设置true
     * @param minSideLength 最小边长，NO_SIZE表示不限制
     * @param maxNumOfPixels 最大像素数，NO_SIZE表示不限制
     * @return 图片采样率
     */
    public static int roundSampleSize(final BitmapFactory.Options opt, final int minSideLength,
            final int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(opt, minSideLength, maxNumOfPixels);

        int roundedSize;
        // Small sizes round up to the next power of two: 3 becomes 4, 5 becomes 8 and 1 stays 1.
        // Zero or negative sizes also give 1.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            // Larger sizes round up to a multiple of 8: 9 becomes 16, 17 becomes 24 and 16 stays
            // 16.
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * 取得指定大小内图像的采样率
     */
    public static int decodeSampleSize(final InputStream is, final int w, final int h) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. The stream
        // has been read from afterwards, so decoding the real image needs a fresh or reset stream.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);
        // Uses half the smaller target side as the minimum side and w*h as the pixel limit.
        // Example: a 2000x1500 image with target 400x300 gives lowerBound
        // ceil(sqrt(3,000,000/120,000)) = 5 and upperBound min(13, 10) = 10. Since a side limit is
        // set, 10 is returned, then rounded to 16.
        final int size = roundSampleSize(options, Math.min(w, h) / 2, w * h);
        Log.i("DEBUG", options.outWidth + "x" + options.outHeight + "(" + w + "x" + h + ")=" + size);
        return size;
    }

    /**
     * 在5秒内尝试连接指定主机的端口，成功返回0，失败返回-1
     */
    public static int pingHost(final String ip, final int port) {
        // Any connection failure leaves the result at -1, including an unresolvable host or the
        // 5000 ms connect timeout (a SocketTimeoutException, which is an IOException).
        int result = -1;
        try {
            final InetSocketAddress ra = new InetSocketAddress(ip, port);
            final Socket sock = new Socket();
            sock.connect(ra, 5000);
            sock.close();
            result = 0;
        } catch (final UnknownHostException e) {
            result = -1;
        } catch (final IOException e) {
            result = -1;
        }
        return result;
    }

    /**
     * 以RGB_565格式解码raw资源中的图片
     */
    public static Bitmap decodeRawResource(final Context context, int resId) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses half the memory of ARGB_8888 but keeps no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, options);
    }

    /**
     * 获得圆角图片
     * 
     * @param bitmap 输入位图
     * @param roundPix 圆角大小，像素点
     * @return 返回带圆角的新图片bitmap，内存不足时返回原图
     */
    public static Bitmap toRoundedCorners(final Bitmap bitmap, final float roundPix) {
        Bitmap output = null;
        try {
            // If the ARGB_8888 copy can't be allocated, the input comes back unchanged and is not
            // recycled.
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (final OutOfMemoryError oom) {
            return bitmap;
        }
        final Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears to transparent, then draws an opaque rounded-rect mask. Drawing the source with
        // SRC_IN keeps only the pixels inside the mask, so only the mask's alpha matters, not its
        // colour.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPix, roundPix, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // The input is recycled once the copy is drawn, so callers must switch to the returned
        // bitmap.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return output;
    }

    /**
     * 旋转图片
     * 
     * @param src 要旋转的图片
     * @param angle 旋转的角度，还可以为负数
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmap(final Bitmap src, final int angle) {
        // A null bitmap or a zero angle comes back as it is.
        if (angle == 0 || src == null) {
            return src;
        }

        final Matrix mat = new Matrix();
        // Rotates about the centre. For 90 or 270 degrees, createBitmap gives a bitmap with width
        // and height swapped.
        mat.setRotate(angle, src.getWidth() / (float) 2, src.getHeight() / (float) 2);
        try {
            final Bitmap bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), mat, true);
            // The source is recycled only when a new bitmap was made. On OutOfMemoryError, or if
            // createBitmap handed back the same object, the unrotated source is returned intact.
            if (src != bmp) {
                src.recycle();
                return bmp;
            }
        } catch (final OutOfMemoryError e) {
            /** do nothing **/
        }
        return src;
    }

    /**
     * 把bitmap缩放到指定像素
     * 
     * @param src 原始图片
     * @param dstWidth 目标宽度
     * @param dstHeight 目标高度
     * @return bitmap 缩放后的图片
     */
    public static Bitmap scaleBitmap(final Bitmap src, final int dstWidth, final int dstHeight) {

        final int width = src.getWidth();
        final int height = src.getHeight();

        final Matrix matrix = new Matrix();
        // Separate x and y factors mean the aspect ratio is not kept: 200x100 scaled to 100x100
        // uses factors 0.5 and 1.
        final float scaleWidth = (float) dstWidth / width;
        final float scaleHeight = (float) dstHeight / height;
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
    }

    /**
     * 按目标尺寸裁切图像中心；原图宽高比不大于目标宽高比时返回原图
     * 
     * @param bm 图像
     * @param wSrc 原宽
     * @param hSrc 原高
     * @param wDest 目的宽
     * @param hDest 目的高
     * @return bitmap
     */
    public static final Bitmap cropCenter(final Bitmap bm, final int wSrc, final int hSrc, final int wDest,
            final int hDest) {
        // A zero target side can't give a target ratio, so the input is returned before the
        // comparison below.
        if (wDest == 0 || hDest == 0) {
            return bm;
        }
        // True only when the source is wider, relative to its height, than the target. Taller or
        // equal-ratio sources are returned uncropped.
        final boolean cropMax = (wSrc * 1.0 / hSrc) > (wDest * 1.0 / hDest);
        if (cropMax) {
            // Only the cropMax branch gets here, so the crop keeps the full source height and a
            // width that matches the target ratio, at source resolution. Example: a 1000x500
            // source with target 200x200 gives scale 0.4 and a 500x500 crop starting at x 250.
            double scale = cropMax ? hDest * 1.0 / hSrc : wDest * 1.0 / wSrc;
            int h = (int) (hDest / scale);
            int w = (int) (wDest / scale);
            final Bitmap cropBm = Bitmap.createBitmap(bm, (wSrc - w) / 2, (hSrc - h) / 2, w, h);
            return cropBm;
        }
        return bm;
    }

    /**
     * 压缩bitmap
     * 
     * @param bitmap 原始bitmap
     * @param width bitmap压缩的宽度
     * @param height bitmap压缩的高度
     * @param isBitmapReused 是否回收原始bitmap
     * @return Bitmap 压缩后的bitmap
     */
    public static Bitmap zoomBitmap(final Bitmap bitmap, final int width, final int height, final boolean isBitmapReused) {
        if (bitmap == null) {
            return null;
        }

        float scale;
        // Scales so the shorter side reaches its target: portrait uses the width, landscape or
        // square uses the height. Example: 400x800 to 200x200 gives scale 0.5.
        if (bitmap.getWidth() < bitmap.getHeight()) {
            scale = (float) width / bitmap.getWidth();
        } else {
            scale = (float) height / bitmap.getHeight();
        }

        final Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // With mustExactSize false, an input smaller than the target is padded onto a new canvas
        // instead of enlarged.
        final Bitmap fitBitmap = fitBitmap(matrix, bitmap, width, height, false);
        // Recycles only when asked and only when a different bitmap came back, so the returned
        // bitmap is never recycled here.
        if (isBitmapReused && fitBitmap != bitmap) {
            bitmap.recycle();
        }
        return fitBitmap;
    }

    /**
     * 调整图片尺寸
     * 
     * @param matrix scale矩阵
     * @param bitmap 输入图片
     * @param width 目标宽度
     * @param height 目标高度
     * @param mustExactSize 为false且原图小于目标尺寸时，将原图居中绘制到目标尺寸的新图上而不缩放
     * @return 调整后的图片
     */
    public static Bitmap fitBitmap(final Matrix matrix, final Bitmap bitmap, final int width, final int height,
            final boolean mustExactSize) {
        final int dx = bitmap.getWidth() - width;
        final int dy = bitmap.getHeight() - height;
        // When a side is below target and exact size isn't required, nothing is scaled. A centred
        // region, at most the target size, is copied onto a new transparent width x height bitmap.
        // Example: a 100x300 source with target 200x200 gives source rect (0,50,100,250) drawn
        // into (50,0,150,200).
        if (!mustExactSize && (dx < 0 || dy < 0)) {
            // 需要开辟新空间来填充不足目标尺寸的区域
            final Bitmap dstBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(dstBitmap);

            final int x = Math.max(0, dx/2); // 从原始bitmap中截取这个尺寸
            final int y = Math.max(0, dy/2);
            final Rect src = new Rect(x, y, Math.min(width, bitmap.getWidth()) + x,
                    Math.min(height, bitmap.getHeight()) + y);
            final int left = (width - src.width()) / 2;
            final int top = (height - src.height()) / 2;
            final Rect dst = new Rect(left, top, width - left, height - top);
            canvas.drawBitmap(bitmap, src, dst, null);
            return dstBitmap;
        }
        // Reached when both sides already cover the target, or when mustExactSize is true. Aspect
        // ratios decide which side is fitted exactly, so the other side overshoots and is
        // centre-cropped. Scales from 0.9 to 1 are skipped, so small reductions don't resample.
        final float fb = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        final float ft = (float) width / (float) height;
        boolean shouldScale = false;
        // A source wider than the target is fitted by height. Example: 1000x500 to 300x200 gives
        // fb 2 > ft 1.5 and scale 0.4, so 400x200, then cropX 100 and a crop from x 50.
        if (fb > ft) {
            final float scale = (float) height / bitmap.getHeight();
            // 缩放比例不在0.9到1之间时才进行缩放
            if (scale < 0.9F || scale > 1F) {
                matrix.setScale(scale, scale);
                shouldScale = true;
            }

        } else {
            final float scale = (float) width / bitmap.getWidth();
            if (scale < 0.9F || scale > 1F) {
                matrix.setScale(scale, scale);
                shouldScale = true;
            }
        }

        final Bitmap bitmap1 = shouldScale ? Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true) : bitmap;
        final int cropX = Math.max(0, bitmap1.getWidth() - width);
        final int cropY = Math.max(0, bitmap1.getHeight() - height);
        // When scaling was skipped, the source can still be up to about 11% larger than the
        // target. The halved crop offsets trim that excess equally from both ends.
        final Bitmap dstBitmap = Bitmap.createBitmap(bitmap1, cropX / 2, cropY / 2, width, height);
        // Only the intermediate scaled copy is recycled. The caller's bitmap is left alone.
        if (bitmap1 != bitmap) {
            bitmap1.recycle();
        }
        return dstBitmap;
    }

    /**
     * drawable装换成bitmap
     * 
     * @param drawable 输入的drawable
     * @return 返回转化得到的bitmap
     */
    public static Bitmap drawableToBitmap(final Drawable drawable) {
        final int width = drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight();
        // Non-opaque drawables get ARGB_8888 so transparency survives; opaque ones get the smaller
        // RGB_565. A drawable with no intrinsic size reports -1, which createBitmap rejects.
        final Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        final Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 根据图片url下载bitmap
     * 
     * @param imgUrl 图片url
     * @return Bitmap 下载的bitmap
     */
    public static Bitmap downloadBitmap(final String imgUrl) {
        URL url = null;
        try {
            // A malformed URL is logged and gives null.
            url = new URL(imgUrl);
        } catch (final Exception e) {
            Logger.error(TAG, e.getMessage());
            return null;
        }

        Bitmap bitmap = null;
        try {
            final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            conn.connect();

            // A non-200 status, a decode OutOfMemoryError or any other exception all return null,
            // so null is the only failure signal.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }

            final InputStream in = conn.getInputStream();

            final BitmapFactory.Options ops = new BitmapFactory.Options();
            ops.inSampleSize = 2; // 图片宽高都为原来的1/2，即图片为原来的1/4

            try {
                // decodeStream also returns null when the data is not a decodable image, and that
                // null is returned like the other failures.
                bitmap = BitmapFactory.decodeStream(in, null, ops);
            } catch (final OutOfMemoryError e) {
                in.close();
                conn.disconnect();
                Logger.error(TAG, e.getMessage());
                return null;
            }

            in.close();
            conn.disconnect();
        } catch (final Exception e) {
            Logger.error(TAG, e.toString());
            return null;
        }
        return bitmap;
    }

    /**
     * bitmap转化成字节数组
     * 
     * @param bitmap 输入bitmap
     * @return byte[] 转化后的字节数组
     */
    public static byte[] bitmapToBytes(final Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        final ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // PNG is lossless, so the quality value 100 has no effect. The result is encoded PNG
        // bytes, not raw pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        final byte[] buffer = baos.toByteArray();

        return buffer;
    }

    /**
     * 从InputStream读取所有bytes到缓存
     * 
     * @param input 读取流(例如 FileInputStream)
     * @return byte[] 返回字节数组
     * @throws IOException
     */
    public static byte[] readStreamFully(final InputStream input) throws IOException {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The buffer is 1024 bytes, or the available() estimate if that is larger. The loop still
        // reads until -1, so available() only sizes the buffer.
        final byte[] buffer = new byte[Math.max(input.available(), 1024)];

        while (true) {
            final int len = input.read(buffer);
            if (len == -1) {
                break;
            }
            baos.write(buffer, 0, len);
        }

        baos.flush();

        baos.close();
        // The input stream is closed too, so callers can't reuse it.
        input.close();
        return baos.toByteArray();
    }

    /**
     * Returns a new bitmap 1.5 times as tall as the input. It holds the input on top, a 4-pixel
     * bar drawn with a default Paint, then the lower half flipped vertically. The input is not
     * recycled.
     */
    public static Bitmap createReflection(final Bitmap bmp) {
        final int w = bmp.getWidth();
        final int h = bmp.getHeight();
        final Matrix matrix = new Matrix();
        // no change in the width, the height were turned to reverse
        matrix.preScale(1, -1);
        // create reverse bitmap
        final Bitmap reverseBmp = Bitmap.createBitmap(bmp, 0, h / 2, w, h / 2, matrix, false);
        // reflected image height h /2
        final Bitmap reflectBmp = Bitmap.createBitmap(w, (h / 2 + h), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(reflectBmp);
        canvas.drawBitmap(bmp, 0, 0, null);
        // create gap
        canvas.drawRect(0, h, w, h + 4, new Paint());
        canvas.drawBitmap(reverseBmp, 0, h + 4, null);
        final Paint paint = new Paint();
        // create linear shader
        final LinearGradient shader = new LinearGradient(0, bmp.getHeight(),
                0, reflectBmp.getHeight() + 4, 0x70ffffff, 0x00ffffff,
                Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // reverse way of image
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // DST_IN keeps the pixels already drawn but multiplies their alpha by the gradient's, so
        // the reflection fades from alpha 0x70 to transparent going down.
        canvas.drawRect(0, h, w, reflectBmp.getHeight() + 4, paint);

        return reflectBmp;
    }

    /**
     * Shrinks so the longer side equals size, keeping the aspect ratio. Images already within size
     * are returned as they are, never enlarged. Example: 800x400 with size 200 gives 200x100.
     */
    public static final Bitmap scaleToMaxSide(final Bitmap bm, final int size) {
        final int w = bm.getWidth();
        final int h = bm.getHeight();
        int dstWidth;
        int dstHeight;
        boolean scale;
        if (w > h) {
            scale = w > size;
            dstWidth = size;
            dstHeight = scale ? size * h / w : size;
        } else {
            scale = h > size;
            dstWidth = scale ? size * w / h : size;
            dstHeight = size;
        }
        final Bitmap scaledBm = scale ? Bitmap.createScaledBitmap(bm, dstWidth, dstHeight, true/* filter */) : bm;
        return scaledBm;
    }

    /**
     * 压缩bitmap(同时回收原始bitmap)
     * 
     * @param bitmap 原始bitmap
     * @param width bitmap压缩的宽度
     * @param height bitmap压缩的高度
     * @return Bitmap 压缩后的bitmap
     */
    public static Bitmap zoomBitmapRecycle(final Bitmap bitmap, final int width, final int height) {
        return zoomBitmap(bitmap, width, height, true);
    }

    /**
     * Same as readStreamFully but with a fixed 128-byte buffer; it also closes the input.
     */
    public static byte[] readStreamToBytes(final InputStream input) throws IOException {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final byte[] buffer = new byte[128];
        while (true) {
            final int len = input.read(buffer);
            if (len == -1) {
                break;
            }
            baos.write(buffer, 0, len);
        }
        baos.close();
        input.close();
        return baos.toByteArray();
    }

    /**
     * Unlike scaleToMaxSide, always resizes so the longer side equals size, enlarging small images
     * as well. Example: 300x600 with size 200 gives 100x200, and a square takes the height branch
     * and becomes size x size.
     */
    public static final Bitmap scaleToFit(final Bitmap bm, final int size) {
        final int w = bm.getWidth();
        final int h = bm.getHeight();
        int dstWidth;
        int dstHeight;
        if (w > h) {
            dstWidth = size;
            dstHeight = h * size / w;
        } else {
            dstWidth = h > size ? w * size / h : w * size / h;
            dstHeight = size;
        }
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bm, dstWidth, dstHeight, /* filter */true);
        final Bitmap temp = (scaledBitmap != null) ? scaledBitmap : bm;
        return temp;
    }

    /**
     * 根据最小边长和最大像素数计算初始采样率，两者均可传NO_SIZE表示不限制
     */
    public static int computeInitialSampleSize(final BitmapFactory.Options options,
            final int minSideLength, final int maxNumOfPixels) {
        // lowerBound is the smallest factor that keeps the pixel count within maxNumOfPixels.
        // upperBound is the largest factor that keeps both sides at least minSideLength, and is
        // 128 when that is unlimited.
        final double w = options.outWidth;
        final double h = options.outHeight;
        final int lowerBound = (maxNumOfPixels == NO_SIZE) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        final int upperBound = (minSideLength == NO_SIZE) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));

        // A conflict resolves toward the pixel limit. Example: 4000x3000 with maxNumOfPixels
        // 1,000,000 and minSideLength 1000 gives lower ceil(sqrt(12)) = 4 and upper min(4, 3) = 3,
        // so 4 is returned.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // Without a conflict, a set minSideLength wins and its upperBound is returned, the
        // coarsest factor the side limit allows. With both limits off the result is 1.
        if ((maxNumOfPixels == NO_SIZE) &&
                (minSideLength == NO_SIZE)) {
            return 1;
        } else if (minSideLength == NO_SIZE) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
}
