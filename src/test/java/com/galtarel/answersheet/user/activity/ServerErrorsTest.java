/*
 * Checks how the account screens report failures: a server error message when requesting a reset
 * code for an unregistered number, a server that fails during the registration check, and a device
 * with no active network. The first two tests start TestServer themselves and wait for the toast.
 * The no-network test starts no server and asserts straight after the click.
 */
package com.galtarel.answersheet.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.galtarel.answersheet.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerErrorsTest {

    private ForgetPasswordActivity forgetPassword(String phone) {
        // The reset screen gets only the "phone" extra, the same way the phone login screen passes
        // it.
        return Robolectric.buildActivity(ForgetPasswordActivity.class, new Intent().putExtra("phone", phone)).setup().get();
    }

    @Test
    public void resetCodeForUnknownPhoneShowsServerMessage() throws Exception {
        TestServer.start();
        // This number is not seeded, so the server refuses to send a code and its own message is
        // shown as the toast.
        ForgetPasswordActivity f = forgetPassword("13400000000");
        f.sendCodeButton.performClick();
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        // The button stays enabled, so no countdown has started and the user can try again.
        assertTrue(f.sendCodeButton.isEnabled());
    }

    @Test
    public void failedRegistrationCheckHidesProgressAndSaysSo() throws Exception {
        TestServer.start();
        // The activity is built and typed into inside the block, so the registration check runs
        // while the server is failing; afterwards the progress bar must be hidden again.
        TestServer.withFailingServer(() -> {
            PhoneLoginAndRegisterActivity a = Robolectric.buildActivity(PhoneLoginAndRegisterActivity.class).setup().get();
            AccountScreensTest.type(a, "13800138000");
            TestServer.await(() -> "无法连接到服务器，请检查网络！".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, a.progressBar.getVisibility());
        });
    }

    @Test
    public void noNetworkShowsUnreachableMessage() {
        ForgetPasswordActivity f = forgetPassword("13800138000");
        ConnectivityManager cm = (ConnectivityManager) f.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network info set to null, the connectivity check finds no network, and
        // the same unreachable-server message appears at once, without waiting.
        shadowOf(cm).setActiveNetworkInfo(null);
        f.sendCodeButton.performClick();
        assertEquals("无法连接到服务器，请检查网络！", ShadowToast.getTextOfLatestToast());
    }
}
