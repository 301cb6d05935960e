/*
 * initViews reads the phone number from the intent and wires the code and password fields to focus
 * listeners and a text watcher. It also links the eye icon to a visibility toggle and the send and
 * submit buttons to their listeners. startCountdown disables the send button and runs a Timer task
 * that reports through handler, which is bound to the main looper, and onDestroy cancels that
 * timer. The three HTTP callbacks are built once per activity.
 */
package com.galtarel.answersheet.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galtarel.answersheet.R;
import com.galtarel.answersheet.activity.BaseActivity;

import java.util.Timer;

/**
 * Resets the password of the phone passed in extra "phone" with an SMS code, then signs in with the
 * new password.
 */
public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Taken from the extra "phone" in initViews; null if the starting intent has none.
     */
    String phone;
    EditText codeInput;
    EditText passwordInput;
    View passwordLayout;
    ImageView passwordToggle;
    /** Decides what the next click on the eye does, see ForgetPasswordVisibilityListener. */
    boolean passwordHidden;
    Button sendCodeButton;
    Button submitButton;

    // 进度处理
    Timer countdownTimer;
    /**
     * Main-looper handler, so the countdown task's messages from the Timer thread are handled on
     * the UI thread.
     */
    Handler handler = new ForgetPasswordHandler(this, Looper.getMainLooper());

    // 回调
    AsyncHttpResponseHandler sendCodeCallback = new ForgetPasswordSendCodeCallback(this);
    AsyncHttpResponseHandler resetCallback = new ForgetPasswordResetCallback(this);
    AsyncHttpResponseHandler checkCallback = new ForgetPasswordLoginCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_forget_password_layout);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no tick reaches a destroyed screen.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void initViews() {
        this.setTitleText("忘记密码");
        // Shows the title bar's back button, wired to onBackPressed.
        this.showBackButton();

        phone = getIntent().getStringExtra("phone");

        passwordLayout = findViewById(R.id.layout_new_password);
        codeInput = (EditText) findViewById(R.id.editText_verify_code);
        codeInput.setOnFocusChangeListener(new ForgetPasswordFocusSwapListener(this));
        passwordInput = (EditText) findViewById(R.id.editText_new_password);
        passwordInput.addTextChangedListener(new ForgetPasswordTextWatcher(this));
        passwordInput.setOnFocusChangeListener(new ForgetPasswordFocusListener(this));
        passwordToggle = (ImageView) findViewById(R.id.img_toggle_password);
        passwordToggle.setOnClickListener(new ForgetPasswordVisibilityListener(this));
        sendCodeButton = (Button) findViewById(R.id.btn_send_verify_code);
        sendCodeButton.setOnClickListener(new ForgetPasswordRequestCodeListener(this));
        // Submit starts disabled; ForgetPasswordTextWatcher enables it once a password is typed.
        submitButton = (Button) findViewById(R.id.btn_finish);
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new ForgetPasswordSubmitListener(this));
    }

    /**
     * Same countdown as VeriFyCodeActivity: ForgetPasswordCountdownTask ticks every second and
     * ForgetPasswordHandler re-enables the button at 0.
     */
    final void startCountdown() {
        sendCodeButton.setText("90秒重新发送");
        sendCodeButton.setEnabled(false);
        sendCodeButton.setBackgroundResource(R.drawable.bg_cell_disable);

        // A fresh Timer per call; the field keeps the latest one for onDestroy to cancel.
        countdownTimer = new Timer();
        // First tick after one second, then one each second.
        countdownTimer.schedule(new ForgetPasswordCountdownTask(this), 1000L, 1000L);
    }
}
