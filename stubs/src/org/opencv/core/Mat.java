// Stand-in for OpenCV's org.opencv.core.Mat.
package org.opencv.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for OpenCV's org.opencv.core.Mat: a matrix of rows x cols pixels with 8-bit channels,
 * held in Java memory. Its "native address" is a handle under which new Mat(addr) finds the same
 * pixels, as native code finds a Mat from the address passed to it.
 */
public class Mat {

    private static final Map<Long, Mat> LIVE = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    private final long nativeObj;
    private final int rows, cols, channels;
    private final byte[] data;

    public Mat(int rows, int cols, int channels) {
        this.nativeObj = NEXT.getAndIncrement();
        this.rows = rows;
        this.cols = cols;
        this.channels = channels;
        this.data = new byte[rows * cols * channels];
        LIVE.put(nativeObj, this);
    }

    /** The live matrix at this address; its pixels are shared, not copied. */
    public Mat(long addr) {
        Mat m = LIVE.get(addr);
        if (m == null) {
            throw new IllegalArgumentException("no Mat at address " + addr);
        }
        this.nativeObj = addr;
        this.rows = m.rows;
        this.cols = m.cols;
        this.channels = m.channels;
        this.data = m.data;
    }

    public long getNativeObjAddr() {
        return nativeObj;
    }

    public int rows() {
        return rows;
    }

    public int cols() {
        return cols;
    }

    public int channels() {
        return channels;
    }

    /** Copies pixels from (row, col) on, row by row, into buf; returns the bytes copied. */
    public int get(int row, int col, byte[] buf) {
        int from = (row * cols + col) * channels;
        int n = Math.min(buf.length, data.length - from);
        System.arraycopy(data, from, buf, 0, n);
        return n;
    }

    /** Copies buf into the pixels from (row, col) on; returns the bytes copied. */
    public int put(int row, int col, byte[] buf) {
        int from = (row * cols + col) * channels;
        int n = Math.min(buf.length, data.length - from);
        System.arraycopy(buf, 0, data, from, n);
        return n;
    }

    /** Frees the matrix: its address no longer finds it. */
    public void release() {
        LIVE.remove(nativeObj);
    }
}
