/*
 * Collects a reason for marking the current customer invalid and submits it after a warning
 * dialog. A reason of 1 to 300 characters opens the dialog. Its confirm button sends
 * requestCustomerDisable with the id from the static BaseInfoFragment.mbeans and the typed text.
 * The activity is its own IneffectiveCustomerCallback: success toasts the returned text and closes
 * the screen, while failure toasts the error and keeps the form.
 */
package com.jaltatec.customer;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.customer.controller.CustomerController;
import com.jaltatec.customer.fragment.BaseInfoFragment;
import com.jaltatec.publicview.OptionDialog;
import com.jaltatec.utils.KeyBoardUtils;

/**
 * 标记无效界面
 */

public class SignInvalidActivity extends BaseActivity implements CustomerController.IneffectiveCustomerCallback {

    /**
     * Source of the reason text, and also the view KeyBoardUtils is given to close the keyboard.
     */
    private EditText reason;
    /**
     * Null until initData or the dialog's confirm button creates it.
     */
    private CustomerController mCustomerController;

    @Override
    public Object getContentResView() {
        return R.layout.activity_sign_invalid;
    }

    @Override
    public void initView() {
        ImageButton img_left = (ImageButton) findViewById(R.id.img_left);
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.eb_tv_title);
        tv_title.setText("标记无效");
        TextView eb_tv_right = (TextView) findViewById(R.id.eb_tv_right);
        eb_tv_right.setText("提交");
        eb_tv_right.setOnClickListener(this);

        reason = (EditText) findViewById(R.id.reason);
    }

    /**
     * The controller is created here when checkNetWork(false) returns false. Otherwise it is
     * created when the request is confirmed.
     */
    @Override
    public void initData() {
        if (!checkNetWork(false)) {
            mCustomerController = new CustomerController(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                // Both buttons hide the keyboard before acting.
                hintKbTwo();
                this.finish();
                break;
            case R.id.eb_tv_right:
                hintKbTwo();
                // Length counts Java chars: an empty field and a 301-char field each get their own
                // prompt, while exactly 300 chars reaches request.
                if (reason.getText().toString().length() == 0) {
                    showCToast("请填写无效原因");
                } else if (reason.getText().toString().length() > 300) {
                    showCToast("无效原因不能超过300个字");
                } else {
                    request();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void hintKbTwo() {
        KeyBoardUtils.closeKeybord(reason, this);
    }

    @Override
    public void onIneffectiveSuccessed(String beans) {
        showCToast(beans);
        this.finish();
    }

    @Override
    public void onIneffectiveFailed(String errorMsg) {
        showCToast(errorMsg);
    }


    //显示dialog
    public void request() {


        final OptionDialog dialog = new OptionDialog(this);
        dialog.setAnimationEnable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_invalid, null);
        TextView prompt= (TextView) view.findViewById(R.id.prompt);
		prompt.setText("标记无效后客户的订单会同步作废");
		dialog.setCustomView(view);
        dialog.setPositiveListener("确定", new OptionDialog.OnPositiveListener() {
            @Override
            public void onClick(OptionDialog dialog) {
                // The dialog closes before the network check, so it goes away even when nothing is
                // sent.
                dialog.dismiss();
                // Sends only when checkNetWork(true) returns false, the same test that creates the
                // controller.
                if (!checkNetWork(true)) {
                    // The controller can still be null here when the check in initData did not
                    // create it.
                    if (mCustomerController == null) {
                        mCustomerController = new CustomerController(SignInvalidActivity.this);
                    }
                    // mbeans must already be set when the user confirms, since its id names the
                    // customer being disabled.
                    mCustomerController.requestCustomerDisable(BaseInfoFragment.mbeans.getId(), reason.getText().toString());
                }
                return;
            }
        });
        dialog.setNegativeListener("取消", new OptionDialog.OnNegativeListener() {
            @Override
            public void onClick(OptionDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
