package com.galtarel.answersheet.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galtarel.answersheet.R;
import com.galtarel.answersheet.activity.BaseActivity;

/**
 * Phone login and registration on one screen. Typing a valid number asks the server whether it is
 * registered; the answer switches the main button between "登录" and "注册".
 */
public class PhoneLoginAndRegisterActivity extends BaseActivity {

    EditText phoneInput;
    EditText passwordInput;
    Button loginButton;
    /** The eye icon; shown in register mode only. */
    ImageView clearButton;
    /** Decides what the next click on the eye does, see PasswordToggleListener. */
    boolean passwordVisible;
    TextView hintView;
    /** Shown in login mode only. */
    TextView forgetPasswordLink;
    /** The password row. */
    View sendCodeLayout;
    View phoneLayout;
    View progressBar;
    Handler handler = new Handler();

    // 回调
    AsyncHttpResponseHandler checkPhoneCallback = new PhoneLoginResponseHandler(this);
    AsyncHttpResponseHandler loginCallback = new PhoneLoginCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_phone_login_register_layout);
        initViews();
    }

    @Override
    public void initViews() {
        this.setTitleText("手机登录");
        this.showBackButton();

        phoneLayout = findViewById(R.id.layout_phone);
        sendCodeLayout = findViewById(R.id.layout_password);
        progressBar = findViewById(R.id.progressBar_check_phone_loading);
        hintView = (TextView) findViewById(R.id.txt_phone_exist);
        phoneInput = (EditText) findViewById(R.id.editText_phone);
        phoneInput.addTextChangedListener(new PhoneInputWatcher(this));
        phoneInput.setOnFocusChangeListener(new LoginTabFocusListener(this));
        passwordInput = (EditText) findViewById(R.id.editText_password);
        passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
        clearButton = (ImageView) findViewById(R.id.img_toggle_password);
        clearButton.setOnClickListener(new PasswordToggleListener(this));
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new LoginClickListener(this));
        forgetPasswordLink = (TextView) findViewById(R.id.txt_forget_password);
        forgetPasswordLink.setOnClickListener(new ForgetPasswordClickListener(this));
        findViewById(R.id.txt_tizi).setOnClickListener(new TiziLoginClickListener(this));
    }

    /**
     * Runs after every registration check: the hint tells which of the two modes the answer chose.
     */
    void onCheckFinished() {
        hintView.setText("登录".equals(loginButton.getText()) ? "该手机号已注册，请输入密码登录" : "新手机号，设置密码后注册");
    }
}
