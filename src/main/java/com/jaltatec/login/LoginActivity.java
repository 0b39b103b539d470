/*
 * Runs the login screen. initData fills the fields from the account saved in SPUtil. onClick
 * checks the input and hands the name and password to LoginController, which answers through
 * onLoginSuccess or onFailed. Only status "1" saves the account, resets the two EBCallback flags
 * and opens MainActivity. Known error codes get their own messages. The saved password text comes
 * from the inherited getUserPWD.
 */
package com.jaltatec.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.base.MyApplication;
import com.jaltatec.http.Base64Utils;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.RSAUtils;
import com.jaltatec.http.SPUtil;
import com.jaltatec.login.controller.LoginController;
import com.jaltatec.login.model.UserAccount;
import com.jaltatec.main.MainActivity;

import java.security.KeyPair;

/**
 * 登录界面。保存过的账号和密码会预先填好（被迫退出时 backToLoginView 已清除它们）；
 * 登录成功后用新的 RSA 密钥对加密保存密码，供自动重新登录使用，然后进入首页。
 */
public class LoginActivity extends BaseActivity implements LoginController.LoginCallBack {
    private EditText mUserName, mPassword;
    private LoginController controller;

    @Override
    public Object getContentResView() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        MyApplication.setLoginActivity(this);
        mUserName = getView(R.id.et_username);
        mPassword = getView(R.id.et_password);
        Button login = getView(R.id.btn_login);
        login.setOnClickListener(this);
    }

    @Override
    public void initData() {
        controller = new LoginController(this);
        UserAccount account = new SPUtil(this).getUserAccount();
        // The fields are filled only when both the name and the stored password are non-empty. An
        // account with an empty password leaves both fields blank.
        if (!TextUtils.isEmpty(account.getUserAccount()) && !TextUtils.isEmpty(account.getPassword())) {
            mUserName.setText(account.getUserAccount());
            mPassword.setText(getUserPWD());
        }
    }

    @Override
    public void onClick(View v) {
        // The name is trimmed but the password is not, so spaces inside a password are kept.
        // saveAccount gets the same trim rule.
        String name = mUserName.getText().toString().trim();
        String pwd = mPassword.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showShortToast("请输入账号", true);
        } else if (TextUtils.isEmpty(pwd)) {
            showShortToast("请输入密码", true);
        } else {
            // The progress dialog shown here is dismissed in both onLoginSuccess and onFailed.
            showProgressDia();
            controller.onLogin(name, pwd);
        }
    }

    @Override
    public void onLoginSuccess(String status) {
        dismissProgressDia();
        if ("1".equals(status)) {
            // Saves the current field text, read again with the same trim rule as onClick.
            saveAccount(mUserName.getText().toString().trim(), mPassword.getText().toString());
            // Both static flags are reset to false before the main screen opens.
            EBCallback.BACK_TO_LOGIN = false;
            EBCallback.ALREADY_REQUEST_LOGIN = false;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if ("10031".equals(status)) {
            showShortToast("您所登录的账号已超出服务期限\n请联系客服续费后使用", true);
        } else if ("10033".equals(status)) {
            showShortToast("您所登录的账号已被删除", true);
        } else {
            // Any other status, including null, is reported as a wrong account or password.
            showShortToast("账号或密码错误", true);
        }
    }

    /**
     * 密码用新生成的公钥加密后以 Base64 保存，私钥随密钥对一起保存
     */
    private void saveAccount(String name, String pwd) {
        SPUtil spUtil = new SPUtil(this);
        // A new key pair is made on every successful login. It is stored next to the password
        // encrypted under its public key, which keeps the pair and the ciphertext in step.
        KeyPair keyPair = RSAUtils.generateRSAKeyPair();
        spUtil.setKeyPair(keyPair);
        UserAccount account = new UserAccount();
        account.setUserAccount(name);
        // The RSA output is binary, so it is Base64-encoded to be stored as text.
        account.setPassword(Base64Utils.encode(RSAUtils.encryptData(pwd.getBytes(), keyPair.getPublic())));
        spUtil.setAccountInfo(account);
    }

    @Override
    public void onCalendarSuccess(boolean calendarDatas) {
    }

    @Override
    public void onFailed(String error) {
        // Only transport failures reach this method. Server status codes go to onLoginSuccess.
        dismissProgressDia();
        showShortToast("登录失败，请检查网络后重试", true);
    }
}
