/*
 * Final registration step: takes the phone and password passed in by LoginClickListener and
 * registers with an SMS code. The SMS receiver registered in onCreate is built with this activity
 * as its SmsCodeCallback, and onCodeReceived submits a delivered code at once. SendCodeCallback
 * starts a 90-second countdown on sendCodeButton, driven by a Timer, while VeriFyCountdownHandler
 * on the main looper relabels the button and later re-enables it. onDestroy undoes both the
 * receiver and the timer.
 */
package com.galtarel.answersheet.user.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galtarel.answersheet.R;
import com.galtarel.answersheet.activity.BaseActivity;
import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.exception.ServerUnreachableException;
import com.galtarel.answersheet.user.receiver.SmsCodeCallback;
import com.galtarel.answersheet.user.receiver.VeriFySMSReceiver;
import com.galtarel.answersheet.views.ConfirmDialog;

import java.util.Timer;

public class VeriFyCodeActivity extends BaseActivity implements SmsCodeCallback {

    protected static final String TAG = "VeriFyCodeActivity";

    String phone;
    String password;
    EditText codeInput;
    Button sendCodeButton;
    Button submitButton;

    private VeriFySMSReceiver smsReceiver = new VeriFySMSReceiver(this);

    // 进度处理
    Timer countdownTimer;
    /**
     * Bound to the main looper so that its messages touch views on the UI thread, since
     * java.util.Timer tasks run on the timer's own thread.
     */
    Handler countdownHandler = new VeriFyCountdownHandler(this, Looper.getMainLooper());

    // 回调
    AsyncHttpResponseHandler sendCodeCallback = new SendCodeCallback(this);
    /**
     * Used by onCodeReceived for registerByPhone. On success, VerifyLoginCallback saves the user,
     * opens MainActivity and finishes this screen.
     */
    AsyncHttpResponseHandler loginCallback = new VerifyLoginCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_verifycode);
        initViews();

        // Listens for the SMS_RECEIVED broadcast at the highest priority, so this receiver gets
        // the message before lower-priority ones. Registration comes after initViews, so codeInput
        // exists when a code arrives.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver, filter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; the reference is dropped afterwards.
        unregisterReceiver(smsReceiver);
        smsReceiver = null;

        // The timer is null when no countdown was started. Cancelling it stops further ticks once
        // the screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onCodeReceived(final String code) {
        try {
            // Setting the text fires CodeInputWatcher, which enables the submit button; the code
            // is then sent right away without waiting for a tap.
            this.codeInput.setText(code);
            ServerApi.registerByPhone(phone, password, codeInput.getText().toString(),
                    loginCallback);
        } catch (ServerUnreachableException e) {
            showToast(e.getErrorMessage());
        }
    }

    @Override
    public void initViews() {
        this.setTitleText("最后一步");
        this.showBackButton();

        // LoginClickListener's registration path puts both extras; they are kept here for
        // registerByPhone.
        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("password");

        this.codeInput = (EditText) findViewById(R.id.codeInput);
        this.codeInput.addTextChangedListener(new CodeInputWatcher(this));
        this.sendCodeButton = (Button) findViewById(R.id.sendCode);
        this.sendCodeButton.setOnClickListener(new VerifyCodeResendListener(this));
        this.submitButton = (Button) findViewById(R.id.submitButton);
        // Starts disabled with grey text; CodeInputWatcher enables it once a code is in the field.
        this.submitButton.setEnabled(false);
        this.submitButton.setTextColor(getResources().getColor(R.color.global_text_gray));
        this.submitButton.setOnClickListener(new VerifyCodeSubmitListener(this));
        TextView attention = (TextView) findViewById(R.id.attention);
        attention.setOnClickListener(new VerifyCodeRetryListener(this));
    }

    final void startCountdown() {
        sendCodeButton.setText("90秒重新发送");
        sendCodeButton.setEnabled(false);
        sendCodeButton.setBackgroundResource(R.drawable.bg_cell_disable);

        // Each call creates a new Timer: the first tick comes after 1 second, then one every
        // second. VeriFyCountdownHandler cancels it on message 2, and onDestroy cancels it too.
        countdownTimer = new Timer();
        VerifyCodeCountdownTask task = new VerifyCodeCountdownTask(this);
        countdownTimer.schedule(task, 1000L, 1000L);
    }

    final void showDelayDialog() {
        final ConfirmDialog dialog = new ConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "短信可能延迟，请稍等");
        bundle.putString("cancel", "好的");
        bundle.putString("ok", "跳过验证");
        // The labels go to the dialog as arguments: "cancel" is the acknowledge button and "ok"
        // offers to skip verification. Button presses go to VerifyCodeDialogCallback.
        dialog.setArguments(bundle);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        dialog.setCallback(new VerifyCodeDialogCallback(this));
        dialog.show(getSupportFragmentManager(), "not receive");
    }
}
