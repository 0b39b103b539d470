/*
 * Checks the three password fields in order, then posts the old and new passwords to
 * AppConfig.UPDATEPASSWORD through MyOkHttpClient. The JSON reply is read in an EBCallback. Status
 * "1" sends the user back to the login screen through the inherited backToLoginView. Any other
 * status shows the server's statusMsg, and a transport error shows a generic retry message.
 */
package com.jaltatec.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.AppConfig;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码：原密码、新密码、确认新密码；成功后用新密码重新登录。
 */
public class ModifyPasswordActivity extends BaseActivity {

    private EditText oldPassword, newPassword, repeatPassword;

    @Override
    public Object getContentResView() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void initView() {
        ImageButton img_left = (ImageButton) findViewById(R.id.img_left);
        img_left.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.eb_tv_title);
        title.setText("修改密码");
        TextView save = (TextView) findViewById(R.id.eb_tv_right);
        save.setText(R.string.more_modify_save);
        save.setOnClickListener(this);
        oldPassword = (EditText) findViewById(R.id.et_old_password);
        newPassword = (EditText) findViewById(R.id.et_new_password);
        repeatPassword = (EditText) findViewById(R.id.et_repeat_password);
    }

    @Override
    public void initData() {
        addSwipeFinishLayout();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.eb_tv_right:
                // The checks stop at the first failure. Only the new password is checked for
                // emptiness, so an empty confirmation fails as a mismatch. No length rule is
                // applied, and the old and new passwords may be equal.
                if (oldPassword.getText().toString().length() == 0) {
                    showShortToast("请输入原密码", true);
                } else if (newPassword.getText().toString().length() == 0) {
                    showShortToast("请输入新密码", true);
                } else if (!newPassword.getText().toString().equals(repeatPassword.getText().toString())) {
                    showShortToast("两次输入的新密码不一致", true);
                } else {
                    requestModifyPost();
                }
                break;
        }
    }

    private void requestModifyPost() {
        showProgressDia();
        // The values are sent untrimmed, exactly as typed.
        Map<String, String> params = new HashMap<>();
        params.put("oldPassword", oldPassword.getText().toString());
        params.put("newPassword", newPassword.getText().toString());
        new MyOkHttpClient().doPost(AppConfig.UPDATEPASSWORD, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                // The dialog is dismissed before parsing, so it is already closed even if the
                // reply is not valid JSON.
                dismissProgressDia();
                JSONObject data = new JSONObject(response);
                // optString returns empty text when status is missing, so that case takes the
                // failure branch and shows an empty statusMsg.
                if ("1".equals(data.optString("status"))) {
                    // 保存的密码已失效，回到登录页用新密码登录
                    showShortToast("修改成功，请重新登录", true);
                    backToLoginView();
                } else {
                    showShortToast(data.optString("statusMsg"), true);
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                // Transport errors get a fixed message. Server-side refusals arrive in
                // onEBResponse instead.
                dismissProgressDia();
                showShortToast("保存失败，请稍侯重试", true);
            }
        });
    }
}
