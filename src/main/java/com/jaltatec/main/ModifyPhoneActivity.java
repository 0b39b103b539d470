/*
 * Lets the user edit one phone number and save it to the server. initView fills the EditText from
 * the "stringphone" extra, and the save button posts the trimmed text as "mobile" to
 * AppConfig.USER_UPDATE. The callback turns the JSON "status" into a toast. On status "1" the
 * trimmed number goes back to the caller as the "phone" extra with RESULT_OK and the screen
 * closes; the back button closes it with no result.
 */
package com.jaltatec.main;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaltatec.base.AppConfig;
import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPhoneActivity extends BaseActivity {

    private ImageButton img_left;
    private TextView eb_tv_right;
    private TextView eb_tv_title;
    private EditText phone;
    /**
     * Starts empty, but initView overwrites it with the launching intent's extra, which is null if
     * the caller set none.
     */
    private String stringphone = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            // Both branches issue the same request, so saving an empty field still posts and sends
            // an empty number.
            case R.id.eb_tv_right://保存
                if (phone.getText().toString().trim().length() > 0) {
                    requestModifyPost();
                } else {
                    requestModifyPost();
                }
                break;
        }

    }

    @Override
    public Object getContentResView() {
        return R.layout.activity_modifyphone;
    }

    @Override
    public void initView() {
        // Must be read before phone.setText below, which shows this value as the starting text.
        stringphone = getIntent().getStringExtra("stringphone");
        img_left = (ImageButton) findViewById(R.id.img_left);
        eb_tv_title = (TextView) findViewById(R.id.eb_tv_title);
        eb_tv_right = (TextView) findViewById(R.id.eb_tv_right);

        img_left.setVisibility(View.VISIBLE);
        eb_tv_right.setVisibility(View.VISIBLE);
        eb_tv_title.setVisibility(View.VISIBLE);
        eb_tv_title.setText("手机号码");
        eb_tv_right.setText(R.string.more_modify_save);
        phone = (EditText) findViewById(R.id.phone);
        phone.setText(stringphone);

        eb_tv_right.setOnClickListener(this);
        img_left.setOnClickListener(this);
    }

    @Override
    public void initData() {
        addSwipeFinishLayout();
    }

    /**
     * Sends a single field. Blank input and trimmed input both reduce to the trimmed text, so "
     * 123 " is sent as "123" and spaces alone as "".
     */
    public void requestModifyPost() {
        Map<String, String> params = new HashMap<String, String>();
        if (phone.getText().toString().trim().length() == 0) {
            params.put("mobile", "");
        } else {
            params.put("mobile", phone.getText().toString().trim());
        }
        MyOkHttpClient okHttpClient = new MyOkHttpClient();
        okHttpClient.doPost(AppConfig.USER_UPDATE, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                DebugLog.e("response==" + response);
                try {
                    JSONObject data = new JSONObject(response);
                    // getString throws JSONException when "status" is absent or the body isn't
                    // JSON, which sends control to the catch.
                    String status = data.getString("status");
                    // The result reuses the intent that started this screen, so it carries the
                    // original "stringphone" extra beside the new "phone".
                    if ("1".equals(status)) {
                        showShortToast("保存成功", true);
                        Intent intent = getIntent();
                        // The field is read again when the response arrives, so edits made while
                        // the request was pending are what gets returned.
                        intent.putExtra("phone", phone.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        ModifyPhoneActivity.this.finish();
                    } else if ("10100".equals(status)) {
                        showShortToast("请输入正确的手机号", true);
                    } else {
                        showShortToast("保存失败，请稍侯重试", true);
                    }
                    // Reached only when the body parses as JSON with a "status" field; a
                    // JSONException is handled in the catch below.
                    dismissProgressDia();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDia();
                    showShortToast("保存失败，请稍侯重试", true);
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                dismissProgressDia();
                showShortToast("保存失败，请稍侯重试", true);
            }
        });
    }
}
