/*
 * Robolectric tests of QR web sign-in. The scan button starts the capture screen for a result, and
 * synthetic camera frames are pushed through the shadowed camera's preview callback. The decoded
 * text is handed back to the main screen, which is expected to sign in with the token after the
 * first equals sign and then sync the classes. A second test feeds results straight back and
 * expects links that are not plain http, or that lack an equals sign, to be refused. setUp signs
 * in through TestServer before MainActivity is built.
 */
package com.galtarel.answersheet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.TestServer;
import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.db.ClassDao;
import com.galtarel.answersheet.exam.ExamFixtures;
import com.galtarel.answersheet.qrcode.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QrCaptureTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        ExamFixtures.reset();
        TestServer.signIn("zhanglaoshi", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A white 640x480 NV21 camera frame; with text, a QR code of it in the middle. */
    private static byte[] frame(String text) throws Exception {
        // 640 × 480 × 3 / 2 = 460800 bytes hold a full-size luminance plane followed by half as
        // many interleaved chroma bytes, which is the NV21 layout.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // Luminance 255 over the whole first plane makes the frame white.
        Arrays.fill(nv21, 0, 640 * 480, (byte) 255);
        // Chroma 128 is the neutral value, so the frame carries no colour.
        Arrays.fill(nv21, 640 * 480, nv21.length, (byte) 128);
        if (text != null) {
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    // The offsets 170 and 90 equal (640 − 300) / 2 and (480 − 300) / 2, which
                    // centre the 300 × 300 code. Dark modules become luminance 0 and light ones
                    // stay 255.
                    nv21[(y + 90) * 640 + x + 170] = qr.get(x, y) ? 0 : (byte) 255;
                }
            }
        }
        return nv21;
    }

    @Test
    public void scannedCodeSignsTheWebSessionInWithTheTokenAfterTheFirstEquals() throws Exception {
        main.findViewById(R.id.main_scan_btn).performClick();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The scan is started for a result under request code 2015, which the main screen uses to
        // recognise the reply.
        assertEquals(2015, started.requestCode);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        // The camera is reached through two private fields, cameraManager and then camera, so
        // renaming either field breaks this test.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(capture, "cameraManager"), "camera");
        // A blank frame holds no code, so the capture screen must stay open.
        shadowOf(camera).invokePreviewCallback(frame(null));
        assertFalse(capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame("http://app.service.example/app/qrlogin?qrtoken=web-42=x"));
        // A frame with a readable code must finish the capture screen and put the decoded text in
        // the "result" extra.
        assertTrue(capture.isFinishing());
        Intent result = shadowOf(capture).getResultIntent();
        assertEquals("http://app.service.example/app/qrlogin?qrtoken=web-42=x", result.getStringExtra("result"));

        // Returning the capture intent as the main screen's activity result starts the web
        // sign-in.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        // signed in, then the classes sync
        TestServer.await(() -> ShadowToast.showedToast("二维码登录成功") && ClassDao.hasClasses());
        // the server signed in exactly "web-42=x": the same token again is refused
        ServerApi.qrcodeLogin("web-42=x", new QrLoginCallback(main));
        TestServer.await(() -> ShadowToast.showedToast("二维码无效"));
    }

    @Test
    public void codeThatIsNotAnHttpLinkWithAnEqualsSignIsRefused() {
        // The first link uses https and the second has no equals sign; each must be refused on its
        // own.
        for (String url : new String[] { "https://app.service.example/?qrtoken=1", "http://app.service.example/login" }) {
            main.findViewById(R.id.main_scan_btn).performClick();
            IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("result", url));
            assertEquals("非法的二维码", ShadowToast.getTextOfLatestToast());
            // Clearing the toasts keeps the second link's check from passing on the first link's
            // toast.
            ShadowToast.reset();
        }
    }
}
