// Stand-in for the app's native scan engine libprocess_frame, in plain Java.
package processframe;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.opencv.core.Mat;

/**
 * Stand-in for the app's native scan engine (libprocess_frame), in plain Java. It reads the plain
 * synthetic answer sheet below from a frame's pixels; the README shows the same layout.
 *
 * The sheet is an upright grid of 20 x 35 square units on a light background, the only dark
 * thing in the frame. Unit (x, y), x = 0..19 from the left and y = 0..34 from the top:
 * - border: every unit with x = 0, x = 19, y = 0 or y = 34 is dark; the units just inside it
 *   are light;
 * - admission number: 4 to 8 digits; digit i (0..7) is the dark unit in column x = 2 + i, at
 *   row y = 2 + digit; the number ends at the first of these columns with no dark unit;
 * - answers: question q (1..60) lies in row y = 13 + (q - 1) % 20; its options A, B, C, D are
 *   the units x = 2 + 6 * ((q - 1) / 20) + 0..3. A dark unit chooses that option.
 * All other units are light. A unit is dark when the mean grey of its middle half is below 128.
 * A sheet whose number has fewer than 4 digits, or a number column with two dark units, is not
 * recognised. A question is reported with its dark options' letters ("B", or "AC" for two); a
 * question with none, past the sheet type or masked out is left out.
 */
public final class ScanEngine {

    static final int WIDTH = 20, HEIGHT = 35, DIGITS = 8, QUESTIONS = 60, OPTIONS = 4;

    private static boolean initialised, scanning, waiting;
    private static String logDir, lastNumber;
    private static int sheetType = QUESTIONS, examId;
    private static boolean[] mask;

    private ScanEngine() {
    }

    /** A recognised sheet: its admission number and the chosen options by question number. */
    static final class Sheet {
        final String number;
        final Map<Integer, String> options;

        Sheet(String number, Map<Integer, String> options) {
            this.number = number;
            this.options = options;
        }
    }

    static synchronized void init() {
        initialised = true;
    }

    static synchronized void destroy() {
        initialised = scanning = waiting = false;
        logDir = null;
    }

    static synchronized void setLogDirectory(String dir) {
        logDir = dir;
    }

    static synchronized void setSheetType(int questions) {
        sheetType = questions;
    }

    /** Starts a scan of this exam: every question is read until setOptionsMask says otherwise. */
    static synchronized void scanStart(int exam) {
        examId = exam;
        mask = null;
        waiting = false;
        scanning = true;
    }

    static synchronized void scanStop() {
        scanning = false;
    }

    /** Question i + 1 is read only where flags[i] is true, for i below size. */
    static synchronized void setOptionsMask(boolean[] flags, int size) {
        mask = Arrays.copyOf(flags, size);
    }

    /** Lets the engine report the next sheet. */
    static synchronized void release() {
        waiting = false;
    }

    /**
     * Reads the frame at this Mat address. Returns the sheet, once its photo is written, when the
     * engine is initialised, scanning and not waiting for a release; it then waits. A sheet with
     * another number than the last one reported ends the wait. Else null.
     */
    static synchronized Sheet processFrame(long matAddr) {
        if (!initialised || !scanning) return null;
        Mat frame = new Mat(matAddr);
        int w = frame.cols(), h = frame.rows();
        byte[] px = new byte[w * h * frame.channels()];
        frame.get(0, 0, px);
        int[] grey = new int[w * h];
        int left = w, right = -1, top = h, bottom = -1;
        for (int i = 0; i < grey.length; i++) {
            int c = i * frame.channels();
            grey[i] = ((px[c] & 0xff) + (px[c + 1] & 0xff) + (px[c + 2] & 0xff)) / 3;
            if (grey[i] < 128) {
                left = Math.min(left, i % w);
                right = Math.max(right, i % w);
                top = Math.min(top, i / w);
                bottom = Math.max(bottom, i / w);
            }
        }
        float uw = (right - left + 1) / (float) WIDTH, uh = (bottom - top + 1) / (float) HEIGHT;
        if (right < 0 || uw < 3 || uh < 3 || Math.abs(uw / uh - 1) > 0.1f) return null;
        boolean[][] dark = new boolean[WIDTH][HEIGHT];
        for (int x = 0; x < WIDTH; x++) {
            for (int y = 0; y < HEIGHT; y++) {
                int sum = 0, n = 0;
                for (int py = (int) (top + (y + 0.25f) * uh); py < top + (y + 0.75f) * uh; py++) {
                    for (int qx = (int) (left + (x + 0.25f) * uw); qx < left + (x + 0.75f) * uw; qx++) {
                        sum += grey[py * w + qx];
                        n++;
                    }
                }
                dark[x][y] = sum < 128 * n;
                boolean border = x == 0 || y == 0 || x == WIDTH - 1 || y == HEIGHT - 1;
                boolean inside = x == 1 || y == 1 || x == WIDTH - 2 || y == HEIGHT - 2;
                if (border != dark[x][y] && (border || inside)) return null;
            }
        }
        StringBuilder number = new StringBuilder();
        for (int i = 0; i < DIGITS; i++) {
            int digit = -1;
            for (int d = 0; d < 10; d++) {
                if (dark[2 + i][2 + d]) digit = digit == -1 ? d : -2;
            }
            if (digit == -2 || digit == -1 && i < 4) return null;
            if (digit == -1) break;
            number.append(digit);
        }
        if (waiting && number.toString().equals(lastNumber)) return null;
        Map<Integer, String> options = new LinkedHashMap<>();
        for (int q = 1; q <= Math.min(sheetType, QUESTIONS); q++) {
            if (mask != null && !(q - 1 < mask.length && mask[q - 1])) continue;
            StringBuilder chosen = new StringBuilder();
            for (int o = 0; o < OPTIONS; o++) {
                if (dark[2 + 6 * ((q - 1) / 20) + o][13 + (q - 1) % 20]) chosen.append((char) ('A' + o));
            }
            if (chosen.length() > 0) options.put(q, chosen.toString());
        }
        if (logDir != null) {
            int[] argb = new int[(right - left + 1) * (bottom - top + 1)];
            for (int y = top; y <= bottom; y++) {
                for (int x = left; x <= right; x++) {
                    int c = (y * w + x) * frame.channels();
                    argb[(y - top) * (right - left + 1) + x - left] = 0xff000000 | (px[c] & 0xff) << 16
                            | (px[c + 1] & 0xff) << 8 | (px[c + 2] & 0xff);
                }
            }
            writeJpeg(Bitmap.createBitmap(argb, right - left + 1, bottom - top + 1, Bitmap.Config.ARGB_8888),
                    new File(logDir + "/" + examId + "/." + number + ".jpg"));
        }
        waiting = true;
        lastNumber = number.toString();
        return new Sheet(number.toString(), options);
    }

    /** Draws the blank sheet, 10 pixels a unit, as a JPEG at this path. */
    static void drawBlankSheet(String path) {
        int[] argb = new int[WIDTH * 10 * HEIGHT * 10];
        for (int i = 0; i < argb.length; i++) {
            int x = i % (WIDTH * 10) / 10, y = i / (WIDTH * 10) / 10;
            argb[i] = x == 0 || y == 0 || x == WIDTH - 1 || y == HEIGHT - 1 ? 0xff000000 : 0xffffffff;
        }
        writeJpeg(Bitmap.createBitmap(argb, WIDTH * 10, HEIGHT * 10, Bitmap.Config.ARGB_8888), new File(path));
    }

    private static void writeJpeg(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // the sheet is still reported without its photo
        }
    }
}
