/*
 * Drives the account screens under Robolectric against TestServer: the phone check, phone login,
 * registration with an SMS code, username login, phone binding and password reset. Each test
 * builds its activity with setup(), acts on the views, then waits with TestServer.await until an
 * asynchronous answer shows up as a toast, a changed view or the next started activity. The
 * results are read back from AnswerSheetApplication's telephone and session id. registerOnServer
 * creates an account through ServerApi when a test needs one, and smsPdu builds raw SMS parts so
 * the verification screen can take its code from a broadcast.
 */
package com.galtarel.answersheet.user.activity;

import static com.galtarel.answersheet.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;

import com.galtarel.answersheet.AnswerSheetApplication;
import com.galtarel.answersheet.R;
import com.galtarel.answersheet.TestServer;
import com.galtarel.answersheet.activity.AppIntroActivity;
import com.galtarel.answersheet.activity.MainActivity;
import com.galtarel.answersheet.api.ServerApi;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account screens against the server stand-in (seed: zhanglaoshi 13800138000/123456, lilaoshi without phone/654321). */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void startServer() {
        // Runs before every test, so each test's HTTP calls have a server to reach and the seeded
        // accounts exist.
        TestServer.start();
    }

    static boolean toastIs(String text) {
        // The call is made on the expected text, so a null latest toast gives false instead of
        // throwing; this lets it serve as an await condition before any toast has appeared.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    static boolean started(Activity from, Class<?> target) {
        // Peeking does not consume the intent, so await can poll this repeatedly and a later
        // assert can check it again; it returns false while nothing has been started yet.
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(target.getName());
    }

    static PhoneLoginAndRegisterActivity checkedPhone(String phone) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its listeners are
        // attached before any typing.
        PhoneLoginAndRegisterActivity a = Robolectric.buildActivity(PhoneLoginAndRegisterActivity.class).setup().get();
        type(a, phone);
        // The login button appears only once the registration check has answered, so its label and
        // the other views are final when this returns.
        await(() -> a.loginButton.getVisibility() == View.VISIBLE);
        return a;
    }

    static void type(PhoneLoginAndRegisterActivity a, String phone) {
        // Appending one character at a time, instead of calling setText once, lets the input's
        // text-change handling see every key, as it would from a keyboard.
        for (char c : phone.toCharArray()) {
            a.phoneInput.append(String.valueOf(c)); // typed key by key
        }
    }

    @Test
    public void entryLinkOpensPhoneLogin() {
        // The intro is opened with current_item 3, and the main looper is idled so that work
        // posted during setup has run before the link is clicked.
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class, new Intent().putExtra("current_item", 3)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        intro.findViewById(R.id.tv_entry_phone_login).performClick();
        assertTrue(started(intro, PhoneLoginAndRegisterActivity.class));
    }

    @Test
    public void typedPhoneIsFormattedAndCheckedForRegistration() throws Exception {
        PhoneLoginAndRegisterActivity a = checkedPhone("13800138000");
        // The eleven digits are regrouped 3-4-4 as the user types, so "13800138000" reads
        // "138-0013-8000".
        assertEquals("138-0013-8000", a.phoneInput.getText().toString());
        assertEquals("登录", a.loginButton.getText().toString());
        assertEquals(View.VISIBLE, a.forgetPasswordLink.getVisibility());
        assertEquals(View.GONE, a.clearButton.getVisibility());

        PhoneLoginAndRegisterActivity b = checkedPhone("13911112222");
        // An unseeded number gets the opposite state: the register label, no forgotten-password
        // link, and a visible clear button.
        assertEquals("注册", b.loginButton.getText().toString());
        assertEquals(View.GONE, b.forgetPasswordLink.getVisibility());
        assertEquals(View.VISIBLE, b.clearButton.getVisibility());
    }

    @Test
    public void phoneLoginShowsWrongPasswordThenSignsIn() throws Exception {
        PhoneLoginAndRegisterActivity a = checkedPhone("13800138000");
        a.passwordInput.setText("bad-password");
        a.loginButton.performClick();
        await(() -> toastIs("密码错误"));
        // After a wrong password the screen stays put, with no MainActivity started.
        assertFalse(started(a, MainActivity.class));

        a.passwordInput.setText("123456");
        a.loginButton.performClick();
        await(() -> started(a, MainActivity.class));
        // The stored telephone has no dashes, even though the input shows the formatted number.
        assertEquals("13800138000", AnswerSheetApplication.getInstance().getTelephone());
        assertFalse(AnswerSheetApplication.getInstance().getSessionId().isEmpty());
    }

    @Test
    public void registerRejectsWrongCodeThenTakesCodeFromSms() throws Exception {
        String phone = "13700000001";
        // This number is not seeded, so the check offers registration, and the click moves on to
        // code verification instead of signing in.
        PhoneLoginAndRegisterActivity a = checkedPhone(phone);
        a.passwordInput.setText("pw2024");
        a.loginButton.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The verification screen is built from the very intent the login screen started, so it
        // receives whatever extras that screen passed.
        VeriFyCodeActivity v = Robolectric.buildActivity(VeriFyCodeActivity.class, next).setup().get();

        v.sendCodeButton.performClick();
        // Waiting first for 90 and then for 89 proves that the countdown is ticking; the button
        // stays disabled while it runs.
        await(() -> v.sendCodeButton.getText().toString().equals("90秒重新发送"));
        await(() -> v.sendCodeButton.getText().toString().equals("89秒重新发送"));
        assertFalse(v.sendCodeButton.isEnabled());

        v.codeInput.setText("12345"); // the server's codes have six digits
        v.submitButton.performClick();
        // The submitted short code is answered with the wrong-code toast, and the screen remains
        // open.
        await(() -> toastIs("验证码错误"));

        // The code arrives as an SMS_RECEIVED broadcast whose "pdus" extra holds the message
        // parts; the code sits in the first part. No submit click follows, so reaching
        // MainActivity shows that the screen filled in the code and submitted it by itself.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[] {smsPdu("【示例应用】您的验证码是" + TestServer.lastCode(phone) + "，10分钟内有效。"),
                smsPdu("客服电话4001234567。")}); // a long SMS arrives in parts
        // The broadcast is sent from the verification activity's context, so a receiver registered
        // by that activity gets it.
        v.sendBroadcast(sms);
        await(() -> started(v, MainActivity.class));
        assertEquals(TestServer.lastCode(phone), v.codeInput.getText().toString());
        assertEquals(phone, AnswerSheetApplication.getInstance().getTelephone());
        assertFalse(AnswerSheetApplication.getInstance().getSessionId().isEmpty());
    }

    @Test
    public void smsDelayDialogSkipsVerification() throws Exception {
        // The extras are set by hand, so the test starts on the verification screen without going
        // through the login screen.
        Intent intent = new Intent().putExtra("phone", "13700000002").putExtra("password", "pw");
        VeriFyCodeActivity v = Robolectric.buildActivity(VeriFyCodeActivity.class, intent).setup().get();
        v.findViewById(R.id.attention).performClick();
        // Idling lets the fragment transaction commit, so the dialog can be found by its "not
        // receive" tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) v.getSupportFragmentManager().findFragmentByTag("not receive");
        Button skip = (Button) dialog.getView().findViewById(R.id.btn_ok);
        assertEquals("跳过验证", skip.getText().toString());
        skip.performClick();
        // This is asserted straight after the click, with no await, and the phone is stored
        // although no code was ever entered.
        assertTrue(started(v, MainActivity.class));
        assertEquals("13700000002", AnswerSheetApplication.getInstance().getTelephone());
    }

    @Test
    public void usernameLoginOpensMain() throws Exception {
        PhoneLoginAndRegisterActivity a = Robolectric.buildActivity(PhoneLoginAndRegisterActivity.class).setup().get();
        // The txt_tizi link leads from the phone screen to the username login screen; that screen
        // is then built from the started intent.
        a.findViewById(R.id.txt_tizi).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        TiziLoginActivity t = Robolectric.buildActivity(TiziLoginActivity.class, next).setup().get();
        t.accountInput.setText("zhanglaoshi");
        t.passwordInput.setText("123456");
        t.findViewById(R.id.btn_login).performClick();
        await(() -> started(t, MainActivity.class));
        // The account has a bound phone, so signing in goes straight to MainActivity and stores
        // that phone.
        assertEquals("13800138000", AnswerSheetApplication.getInstance().getTelephone());
    }

    @Test
    public void usernameLoginWithoutPhoneBindsPhone() throws Exception {
        TiziLoginActivity t = Robolectric.buildActivity(TiziLoginActivity.class).setup().get();
        t.accountInput.setText("lilaoshi");
        t.passwordInput.setText("654321");
        t.findViewById(R.id.btn_login).performClick();
        // An account with no bound phone is sent to BindPhoneActivity instead of MainActivity.
        await(() -> started(t, BindPhoneActivity.class));

        BindPhoneActivity b = Robolectric.buildActivity(BindPhoneActivity.class, shadowOf(t).getNextStartedActivity()).setup().get();
        String phone = "13600000003";
        b.phoneInput.setText(phone);
        b.sendCodeButton.performClick();
        await(() -> b.sendCodeButton.getText().toString().equals("90秒重新发送"));
        // The bind button stays disabled until a code is entered, and it is enabled again
        // synchronously by setText, with no wait.
        assertFalse(b.bindButton.isEnabled());
        b.codeInput.setText(TestServer.lastCode(phone));
        assertTrue(b.bindButton.isEnabled());
        b.bindButton.performClick();
        await(() -> started(b, MainActivity.class));
    }

    @Test
    public void forgottenPasswordIsResetAndSignsIn() throws Exception {
        String phone = "13500000004";
        // The number is registered first so that the phone check offers the forgotten-password
        // link for it.
        registerOnServer(phone, "old-password");
        PhoneLoginAndRegisterActivity a = checkedPhone(phone);
        a.forgetPasswordLink.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The link passes the number on in the "phone" extra, so the reset screen does not ask for
        // it again.
        assertEquals(phone, next.getStringExtra("phone"));

        ForgetPasswordActivity f = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
        f.sendCodeButton.performClick();
        await(() -> f.sendCodeButton.getText().toString().equals("90秒重新发送"));
        f.passwordInput.setText("new-password");
        f.codeInput.setText(TestServer.lastCode(phone));
        f.submitButton.performClick();
        await(() -> started(f, MainActivity.class));
        // A successful reset also signs the user in, with the login-success toast.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, AnswerSheetApplication.getInstance().getTelephone());
    }

    /** Precondition: an account of its own for this test, registered through ServerApi. */
    static void registerOnServer(String phone, String password) throws Exception {
        // The handler's result is ignored, because the code is read from TestServer.lastCode once
        // the server has issued one.
        ServerApi.sendRegisterCode(phone, new AsyncHttpResponseHandler());
        await(() -> TestServer.lastCode(phone) != null);
        // A one-element array lets the anonymous handler set a flag that the await lambda can
        // read, since a captured local cannot be reassigned.
        boolean[] done = {false};
        ServerApi.registerByPhone(phone, password, TestServer.lastCode(phone), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                done[0] = true;
            }
        });
        await(() -> done[0]);
    }

    /** A GSM SMS-DELIVER PDU with a UCS-2 body, as a phone receives it. */
    static byte[] smsPdu(String body) {
        // UTF_16BE gives two bytes for each of these characters; the code message with a six-digit
        // code is 27 characters, so 54 bytes.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The last header byte is the body length in bytes, taken from text.length, so a body must
        // stay within 255 bytes for this one byte to hold it.
        pdu.writeBytes(new byte[] {0x00, 0x04, 0x0b, (byte) 0x91, 0x68, 0x31, 0x08, 0x10, 0x68, (byte) 0xf5, // no SMSC, DELIVER, sender
                0x00, 0x08, 0x42, 0x10, 0x61, 0x21, 0x43, 0x00, 0x00, (byte) text.length}); // PID, UCS-2, timestamp, length
        pdu.writeBytes(text);
        return pdu.toByteArray();
    }
}
