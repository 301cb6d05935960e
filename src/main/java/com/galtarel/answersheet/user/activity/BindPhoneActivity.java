/*
 * initViews wires the phone and code fields to watchers and focus listeners, and the send, bind
 * and not-received controls to their listeners. startCountdown disables the send button and starts
 * a Timer whose task reports through handler. onDestroy cancels that timer so no tick arrives for
 * a destroyed screen. sendCodeCallback and bindCallback are built once per activity.
 * showSmsDelayDialog offers a choice between waiting longer and skipping the binding.
 */
package com.galtarel.answersheet.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galtarel.answersheet.R;
import com.galtarel.answersheet.activity.BaseActivity;
import com.galtarel.answersheet.views.ConfirmDialog;

import java.util.Timer;

/**
 * Binds a phone to an account that signed in by username: send a code to the phone, then submit it.
 */
public class BindPhoneActivity extends BaseActivity {

    EditText phoneInput;
    EditText codeInput;
    Button bindButton;
    Button sendCodeButton;
    /** The phone row's frame. */
    View phoneLayout;

    // 进度处理
    Timer countdownTimer;
    /**
     * Bound to the main looper, so messages posted from the Timer thread are handled on the UI
     * thread.
     */
    Handler handler = new BindPhoneHandler(this, Looper.getMainLooper());

    // 回调
    AsyncHttpResponseHandler sendCodeCallback = new BindPhoneSendCodeCallback(this);
    AsyncHttpResponseHandler bindCallback = new BindPhoneBindCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews, because its findViewById calls and
        // setTitleText depend on it.
        this.setContentView(R.layout.activity_bind_phone_layout);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            // Cancelling stops the timer's thread from running more ticks after the screen is
            // gone.
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void initViews() {
        this.setTitleText("绑定手机");

        phoneLayout = findViewById(R.id.layout_phone);
        phoneInput = (EditText) findViewById(R.id.editText_phone);
        phoneInput.addTextChangedListener(new BindPhoneFormatWatcher(this));
        phoneInput.setOnFocusChangeListener(new BindPhoneFieldFocusListener(this));
        codeInput = (EditText) findViewById(R.id.editText_verify_code);
        codeInput.addTextChangedListener(new BindPhoneInputWatcher(this));
        codeInput.setOnFocusChangeListener(new BindPhoneCodeFocusListener(this));
        sendCodeButton = (Button) findViewById(R.id.btn_send_verify_code);
        sendCodeButton.setOnClickListener(new BindPhoneRequestCodeListener(this));
        // Bind starts disabled; the two watchers enable it for a valid phone and a code.
        bindButton = (Button) findViewById(R.id.btn_ok);
        bindButton.setEnabled(false);
        bindButton.setOnClickListener(new BindPhoneSubmitListener(this));
        findViewById(R.id.txt_not_receive).setOnClickListener(new BindPhoneNotReceivedListener(this));
    }

    /**
     * Same countdown as VeriFyCodeActivity: BindPhoneCountdownTask ticks every second and
     * BindPhoneHandler re-enables the button at 0.
     */
    final void startCountdown() {
        sendCodeButton.setText("90秒重新发送");
        sendCodeButton.setEnabled(false);
        sendCodeButton.setBackgroundResource(R.drawable.bg_cell_disable);

        countdownTimer = new Timer();
        // First tick after 1000 ms, then one every 1000 ms, on the Timer's own thread.
        countdownTimer.schedule(new BindPhoneCountdownTask(this), 1000L, 1000L);
    }

    final void showSmsDelayDialog() {
        ConfirmDialog dialog = new ConfirmDialog();
        // The dialog's texts travel as arguments under the keys title, cancel and ok.
        Bundle bundle = new Bundle();
        bundle.putString("title", "短信可能延迟，请稍等");
        bundle.putString("cancel", "继续等待");
        bundle.putString("ok", "跳过绑定");
        dialog.setArguments(bundle);
        // Style without a title bar; theme 0 keeps the default theme for that style.
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        dialog.setCallback(new BindPhoneDialogCallback(this));
        dialog.show(getSupportFragmentManager(), "not receive");
    }
}
