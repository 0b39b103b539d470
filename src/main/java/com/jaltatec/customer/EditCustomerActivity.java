/*
 * Edits an existing customer: the form is filled from BaseInfoFragment.mbeans, checked by
 * checkEdit and sent through CustomerController.requestEditCustomer, with the customer's id and
 * status taken unchanged from that shared record. Group, birthday and job are picked rather than
 * typed: a group-list request builds the group picker, birthday uses a date picker, and job comes
 * back from ChooseJobListActivity under request code 30000. groupId and groupName start from the
 * record and change when a group is picked. A successful save shows a toast and closes the screen,
 * and a failure shows the returned message.
 */
package com.jaltatec.customer;

import android.annotation.SuppressLint;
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
import com.jaltatec.customer.fragment.BaseInfoFragment;
import com.jaltatec.customer.job.ChooseJobListActivity;
import com.jaltatec.customer.modle.CustomerDetail;
import com.jaltatec.customer.modle.CustomerGroups;
import com.jaltatec.utils.KeyBoardUtils;
import com.jaltatec.utils.timepicker.TimePicker;

import java.util.ArrayList;
import java.util.List;

public class EditCustomerActivity extends BaseActivity implements CustomerController.AddCustomerCallback, CustomerController.CustomerGroupsCallback {

    private EditText mName;
    private EditText mTell;
    private EditText mAddress;
    private EditText mRemarks;
    private TextView mSalesman, birthday;
    private Button mSave;
    private TextView mPrompt;
    private String titlezz;
    private TimePicker timePicker, mTimePicker_group;

    private CustomerController mCustomerController;

    private int customerId;

    private String groupId = "0";
    private String groupName = "默认";
    /**
     * Read from the shared static record when the activity object is created, so mbeans must
     * already be set by then.
     */
    private CustomerDetail mbean = BaseInfoFragment.mbeans;
    List<String> list_group_name  = new ArrayList<>();
    List<CustomerGroups> list_groups = new ArrayList<>();


    RelativeLayout choose_job ;

    @Override
    public Object getContentResView() {
        return R.layout.activity_customer_editcustomer;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void initView() {

        ImageButton img_left = (ImageButton) findViewById(R.id.img_left);
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(this);

        TextView eb_tv_title = (TextView) findViewById(R.id.eb_tv_title);
        eb_tv_title.setText("编辑客户");

        mName = (EditText) findViewById(R.id.customer_add_name_id);
        mTell = (EditText) findViewById(R.id.customer_add_tell_id);
        mAddress = (EditText) findViewById(R.id.customer_add_address_id);
        mRemarks = (EditText) findViewById(R.id.customer_add_remarks_id);
        mSalesman = (TextView) findViewById(R.id.customer_add_salesman_id);
        birthday = (TextView) findViewById(R.id.birthday);

        work = (TextView) findViewById(R.id.work);
        rl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);
        rl_birthday.setOnClickListener(this);


        mSave = (Button) findViewById(R.id.customer_add_save);
        mSave.setOnClickListener(this);
        mPrompt = (TextView) findViewById(R.id.addCustomer_tishi);

        mName.setText(mbean.getName());
        mAddress.setText(mbean.getAddress());
        work.setText(mbean.getJob());

        choose_job = (RelativeLayout)findViewById(R.id.choose_job);
        choose_job.setOnClickListener(this);

        // Values longer than 10 characters lose their last 9; for example, a 19-character value
        // keeps its first 10 characters, and shorter values leave the field empty.
        if(BaseInfoFragment.mbeans.getBirthday() != null && BaseInfoFragment.mbeans.getBirthday().length() > 10){
            birthday.setText(BaseInfoFragment.mbeans.getBirthday().substring(0,BaseInfoFragment.mbeans.getBirthday().length() -9));
        }

        mRemarks.setText(mbean.getRemark());
        mTell.setText(mbean.getMobile());

        // The group row starts from the record's own group, so saving without picking one sends
        // the existing group unchanged.
        groupId = mbean.getGroupId();
        groupName = mbean.getGroupName();
        group = (TextView) findViewById(R.id.group);
        group.setText(groupName);
        findViewById(R.id.rl_group).setOnClickListener(this);


    }

    private RelativeLayout rl_birthday ;
    private  TextView work;
    private TextView group;
    @Override
    public void initData() {
        // timePicker is always created for the birthday row. mCustomerController is created here
        // only when checkNetWork returns false; the save button creates it if it is still missing.
        timePicker = new TimePicker(this, 3, false, true,
                new TimePicker.OnPickerCallBack() {

                    @Override
                    public void pickerDone(String timeString, long timeInMillis) {
                        birthday.setText(timeString);
                    }
                });

        // Groups are requested only here, so the group row stays inert when this request is
        // skipped or fails.
        if (!checkNetWork(false)) {

            mCustomerController = new CustomerController(this,this);
            mCustomerController.requestCustomerGroups();

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_birthday:
                hintKbTwo();
                timePicker.show(getWindow().getDecorView());
                break;

            case R.id.customer_add_save:
                hintKbTwo();
                // Saving needs checkNetWork(true) to return false and checkEdit to pass; the
                // controller is created here if initData did not create it.
                if (!checkNetWork(true)) {
                    if (checkEdit()) {
                        if (mCustomerController == null) {
                            mCustomerController = new CustomerController(this,this);
                        }
                        // The arguments are id, name, phone, address, group id and name, birthday,
                        // job, the record's unchanged status, and remarks, in that order.
                        mCustomerController.requestEditCustomer(mbean.getId(), mName.getText()
                                        .toString(), mTell.getText().toString(), mAddress.getText()
                                        .toString(), groupId,groupName,
                                birthday.getText().toString(), work.getText().toString(),
                                mbean.getStatue(), mRemarks.getText().toString());
                    }
                }
                break;

            case R.id.img_left:
                hintKbTwo();
                finish();
                break;

            case R.id.rl_group:
                // The group picker exists only after onGroupsSuccessed has run; before that a tap
                // on the row does nothing.
                if (mTimePicker_group != null) {
                    mTimePicker_group.show(getWindow().getDecorView());
                }
                break;

            case  R.id.choose_job:
                Intent jobIntent = new Intent(EditCustomerActivity.this,ChooseJobListActivity.class);
                startActivityForResult(jobIntent,30000);
                break;

            default:
                break;
        }
    }

    private Boolean checkEdit() {
        // Checks run in order and the first failure shows its toast and stops, so an empty name is
        // reported even when the phone is also wrong.
        if (mName.getText().toString().length() <= 0) {
            showShortToast("请填写姓名", true);
            return false;
        } else if (mName.getText().toString().length() > 20) {
            showShortToast("姓名不能超过20个字", true);
            return false;
        } else if (mTell.getText().toString().length() <= 0) {
            showShortToast("请输入手机号码", true);
            mTell.setText("");
            return false;
        } else if (mTell.getText().toString().length() != 11) {
            showShortToast("手机号码请输入11位阿拉伯数字", true);
            return false;
        } else if (mAddress.getText().toString().length() > 50) {
            showShortToast("联系地址不能超过50个字", true);
            return false;
        } else if (mRemarks.getText().toString().length() > 300) {
            showShortToast("备注不能超过300个字", true);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case 30000://修改工作
                if (data != null){
                    // Reads the "job" extra from the returned data; when no data comes back, the
                    // job text stays as it was.
                    work.setText(data.getExtras().getString("job"));
                }
                break;
        }
    }

    public static final int REQUEST_CODE_JOIN_CONFIG = 100;

    public void hintKbTwo() {
        // mName is passed as the view the keyboard is closed from.
        KeyBoardUtils.closeKeybord(mName, this);
    }
    @Override
    public void onAddSuccessed(String beans) {
        showCToast("编辑成功");
        finish();
    }

    @Override
    public void onAddFailed(String errorMsg) {
        showCToast(errorMsg);
    }

    @Override
    public void onGroupsSuccessed(List<CustomerGroups> beans) {

        // The lists are appended, not cleared, so a second successful response would list each
        // group twice.
        list_groups.addAll(beans);
        for(CustomerGroups bean  :beans){
            list_group_name.add(bean.name);
        }

        mTimePicker_group = new TimePicker(this,1,list_group_name,new TimePicker.OnPickerCallBack() {

            @Override
            public void pickerDone(String timeString, long timeInMillis) {
                groupName = timeString;
                group.setText(timeString);
                // Maps the picked name back to its id by scanning every group without stopping, so
                // with duplicate names the last match wins and with no match groupId keeps its old
                // value.
                for(CustomerGroups bean  :list_groups){
                    if(bean.name.equals(timeString)){
                        groupId = bean.id;
                    }
                }
            }
        });
    }

    @Override
    public void onGroupsFailed(String errorMsg) {

    }
}
