/*
 * Login screen. login checks that the phone and password are filled in, hides the keyboard and
 * posts both to the login endpoint with the loading dialog. On code 200 the returned InfoLogin is
 * saved through ToolsUser, and the activity finishes with result SkipResult.LOGIN, which the
 * opener detects with WannooLoginHelper.isLoginSuccess. Failures go to HttpCallback's default
 * handlers, which log the error and show the server message.
 */
package com.velnemex.base.user.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.R;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoLogin;
import com.velnemex.base.port.Port;
import com.velnemex.base.tools.ToolsKeyboard;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.encrypt.ToolsEncrypt;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.SkipResult;

/**
 * 账号密码登录
 */
public class WannooLoginActivity extends BaseActivity {

    private EditText mPhone;
    private EditText mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_login);
        setTitleText("登录");

        mPhone = findViewById(R.id.wannoo_login_phone);
        mPassword = findViewById(R.id.wannoo_login_password);
        findViewById(R.id.wannoo_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The phone is trimmed, but the password is taken exactly as typed, so surrounding spaces
        // count as part of it.
        String phone = mPhone.getText().toString().trim();
        String password = mPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            // Checks stop at the first empty field and show the error on that field without
            // sending anything.
            mPhone.setError("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mPassword.setError("请输入密码");
            return;
        }
        new ToolsKeyboard(this).hideKeyboard();

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("phone", phone);
        map.put("password", ToolsEncrypt.getPassword(password));
        ToolsHttp.post(context, Port.USER.LOGIN, map, new HttpCallback<InfoLogin>() {
            @Override
            public void onSuccess(int code, String msg, InfoLogin data) {
                // Saved before setResult and finish, so the opener already finds the login stored
                // when it gets the result.
                ToolsUser.saveLoginInfo(data);
                ToolsToast.showToast("登录成功");
                setResult(SkipResult.LOGIN);
                finish();
            }
        });
    }
}
