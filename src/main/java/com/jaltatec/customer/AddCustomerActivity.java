/*
 * A form for entering a new customer. initView binds the fields and click handlers and shows the
 * current user's staff name. initData builds a status picker, a birthday picker and the
 * CustomerController, and onClick sends each tap to a picker, the job chooser, the save path or
 * closing. On save, checkEdit validates the form, then requestAddCustomer sends the field texts
 * together with the jobId, groupId, groupName and statue fields. The controller answers through
 * onAddSuccessed or onAddFailed. initData stops early when checkNetWork(false) returns true, so
 * onClick calls it again before it uses a picker or the controller.
 */
package com.jaltatec.customer;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.customer.controller.CustomerController;
import com.jaltatec.customer.job.ChooseJobListActivity;
import com.jaltatec.role.AccessManager;
import com.jaltatec.role.User;
import com.jaltatec.utils.KeyBoardUtils;
import com.jaltatec.utils.timepicker.TimePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加顾客信息界面
 **/
public class AddCustomerActivity extends BaseActivity implements CustomerController.AddCustomerCallback {

    private CustomerController mCustomerController;

    private EditText mName, mTell, mAddress, mRemarks;
    private TextView mSalesman,business;
    private TimePicker timePicker;
    private Button mSave;

    private TextView mPrompt;

    public static final int REQUEST_CODE_JOIN_CONFIG = 100;

    RelativeLayout rl_birthday,rl_customer_status,rl_work;

    private TextView birthday;

    private TimePicker mTimePicker_Customer_status;

    private TextView customer_status;

    private TextView work;

    private String titlezz;

    private int customerId;

    /**
     * Set from the job chooser's result; it stays empty when no job has been picked.
     */
    private String jobId="";
    /**
     * Sent unchanged with every add request; nothing on this screen changes groupId or groupName.
     */
    private String groupId="0";
    private String groupName="默认";
    /**
     * Status code for the request; the status picker sets it to 2 or 3, and checkEdit blocks
     * saving until a status has been picked.
     */
    private String statue="0";
    
    @Override
    public Object getContentResView() {
        return R.layout.activity_customer_addcustomer;
    }

    @Override
    public void initView() {
        ImageButton img_left = (ImageButton) findViewById(R.id.img_left);
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.eb_tv_title);
        title.setText("添加客户");

        mName = (EditText) findViewById(R.id.customer_add_name_id);
        mTell = (EditText) findViewById(R.id.customer_add_tell_id);
        mAddress = (EditText) findViewById(R.id.customer_add_address_id);
        mRemarks = (EditText) findViewById(R.id.customer_add_remarks_id);
        mSalesman = (TextView) findViewById(R.id.customer_add_salesman_id);
        business= (TextView) findViewById(R.id.business);
        User user = AccessManager.getInstance().getmUser();
        // Display only: the staff name is not among the values passed to requestAddCustomer.
        business.setText(user.getUserBean().getStaffname());
        birthday= (TextView) findViewById(R.id.birthday);
        customer_status= (TextView) findViewById(R.id.customer_status);
        work= (TextView) findViewById(R.id.work);
        rl_work= (RelativeLayout) findViewById(R.id.rl_work);
        rl_work.setOnClickListener(this);
        rl_birthday= (RelativeLayout) findViewById(R.id.rl_birthday);
        rl_birthday.setOnClickListener(this);
        rl_customer_status= (RelativeLayout) findViewById(R.id.rl_customer_status);
        rl_customer_status.setOnClickListener(this);
        mSave = (Button) findViewById(R.id.customer_add_save);
        mSave.setOnClickListener(this);

        mPrompt = (TextView) findViewById(R.id.addCustomer_tishi);

    }

    @Override
    public void initData() {
        // When this returns, no picker or controller exists yet; onClick retries initData before
        // it needs them.
        if (checkNetWork(false))
            return;
        List<String>list_status=new ArrayList<>();
        list_status.add("沟通中");
        list_status.add("已邀约");
        // The label the user picks becomes a status code: 沟通中 gives "2", and any other label (here
        // 已邀约) gives "3".
        mTimePicker_Customer_status = new TimePicker(this, 1,list_status, new TimePicker.OnPickerCallBack() {
            @Override
            public void pickerDone(String timeString, long timeInMillis) {
                customer_status.setText(timeString);
                if (timeString.equals("沟通中")){
                    statue="2";
                }else{
                    statue="3";
                }
            }
        });
        mCustomerController = new CustomerController(this);
        // Only the formatted string reaches the request, through the birthday TextView;
        // timeInMillis is ignored.
        timePicker = new TimePicker(this, 3, false, true, new TimePicker.OnPickerCallBack() {
            @Override
            public void pickerDone(String timeString, long timeInMillis) {
                birthday.setText(timeString);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_birthday:
                hintKbTwo();
                // Retries initData if it stopped early; the second null check skips showing the
                // picker if it still could not be built.
                if (timePicker == null)
                    initData();
                if (timePicker != null)
                    timePicker.show(getWindow().getDecorView());
                break;
            case R.id.rl_work:
                hintKbTwo();
                Intent intent = new Intent(this, ChooseJobListActivity.class);
                // onActivityResult matches request code 30000 to copy back the chosen job name and
                // id.
                startActivityForResult(intent, 30000);
                break;
            case R.id.rl_customer_status:
                hintKbTwo();
                if (mTimePicker_Customer_status == null)
                    initData();
                if (mTimePicker_Customer_status != null)
                    mTimePicker_Customer_status.show(getWindow().getDecorView());
                break;
            case R.id.customer_add_save:
                hintKbTwo();
                // A true result stops the save before any validation runs.
                if (checkNetWork(true))
                    return;
                if (mCustomerController == null)
                    initData();
                if (checkEdit()) {
                    // The first argument is an empty string. The rest go in this order: name,
                    // phone, address, group id, group name, birthday text, job id, job text,
                    // status code, remarks.
                    mCustomerController.requestAddCustomer("", mName.getText().toString(), mTell.getText().toString(),
                            mAddress.getText().toString(), groupId, groupName, birthday.getText().toString(), jobId, work.getText().toString(), statue, mRemarks.getText().toString());
                }
                break;

            case R.id.img_left:
                hintKbTwo();
                finish();
                break;
        }
    }


    /**
     * Returns true only when every check passes. Checks run in order, and the first failure shows
     * its toast and returns false. The name is trimmed for the empty test but not for the
     * 20-character limit. The phone must be exactly 11 characters long: 10 or 12 fail, and only
     * the length is tested. Address (at most 50) and remarks (at most 300) may be empty.
     */
    private Boolean checkEdit() {
        if (mName.getText().toString().trim().length() <= 0) {
            showShortToast("请输入姓名", true);
        } else if (mName.getText().toString().length() > 20) {
            showShortToast("姓名不能超过20个字", true);
        } else if (mTell.getText().toString().length() <= 0) {
            showShortToast("请输入手机号码", true);
            mTell.setText("");
        } else if (mTell.getText().toString().length() < 11 || mTell.getText().toString().length() > 11) {
            showShortToast("手机号码请输入11位阿拉伯数字", true);
        } else if (customer_status.getText().toString().length()==0){
            showShortToast("请选择客户状态",true);
        } else if (mAddress.getText().toString().length() > 50) {
            showShortToast("联系地址不能超过50个字", true);
        } else if (mRemarks.getText().toString().length() > 300) {
            showShortToast("备注不能超过300个字", true);

        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the job chooser; a null intent leaves the earlier job unchanged, and
        // resultCode is not checked.
        if (requestCode==30000 && data!=null){
            work.setText(data.getExtras().getString("job"));
            jobId=data.getExtras().getString("jobId");

        }
    }

    @Override
    public void onAddSuccessed(String beans) {

        showCToast("添加成功");
        finish();
    }

    @Override
    public void onAddFailed(String errorMsg) {
        showCToast(errorMsg);
    }

    /**
     * Hides the soft keyboard with mName as the anchor view; every click branch calls it first.
     */
    public void hintKbTwo() {
        KeyBoardUtils.closeKeybord(mName, this);
    }

}
