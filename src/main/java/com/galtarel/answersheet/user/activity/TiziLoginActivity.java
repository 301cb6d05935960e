package com.galtarel.answersheet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galtarel.answersheet.R;
import com.galtarel.answersheet.activity.BaseActivity;

/**
 * Login with a username and password. An account without a verified phone goes on to
 * BindPhoneActivity.
 */
public class TiziLoginActivity extends BaseActivity {

    EditText accountInput;
    EditText passwordInput;
    View accountLayout;
    /** The password row. */
    View sendCodeLayout;
    ImageView passwordToggle;
    /** Decides what the next click on the eye does, see TiziPasswordToggleListener. */
    boolean passwordVisible;

    // 回调
    AsyncHttpResponseHandler loginCallback = new TiziLoginCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tizi_login_layout);
        initViews();
    }

    @Override
    public void initViews() {
        this.setTitleText("用户名登录");
        this.showBackButton();

        accountLayout = findViewById(R.id.layout_username);
        sendCodeLayout = findViewById(R.id.layout_password);
        accountInput = (EditText) findViewById(R.id.editText_username);
        accountInput.setOnFocusChangeListener(new TiziFocusListener(this));
        passwordInput = (EditText) findViewById(R.id.editText_password);
        passwordInput.setOnFocusChangeListener(new TiziPasswordFocusListener(this));
        passwordToggle = (ImageView) findViewById(R.id.img_toggle_password);
        passwordToggle.setOnClickListener(new TiziPasswordToggleListener(this));
        findViewById(R.id.btn_login).setOnClickListener(new TiziSubmitClickListener(this));
    }
}
