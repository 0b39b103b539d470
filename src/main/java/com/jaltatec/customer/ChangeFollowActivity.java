/*
 * Reassigns the follow-up staff member for the customer in BaseInfoFragment.mbeans. Tapping the
 * follow row opens ChoosePersonListActivity with type "2", and the returned Person sets userId and
 * the displayed name. The title-bar save button checks the input and calls requestChangeFollow.
 * Success toasts the reply and closes the screen; failure only toasts.
 */
package com.jaltatec.customer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.customer.controller.FollowController;
import com.jaltatec.customer.fragment.BaseInfoFragment;
import com.jaltatec.customer.modle.Person;
import com.jaltatec.utils.KeyBoardUtils;

/**
 * 调整跟进人员
 */
public class ChangeFollowActivity extends BaseActivity implements FollowController.AddFollowCallback {
    private EditText customer_add_remarks_id;
    private RelativeLayout rl_follow;
    private TextView follow;
    private FollowController mFollowController;//跟进的控制器
    /**
     * "" until a person is picked; save tests the displayed name rather than this field, and both
     * are set together in onActivityResult.
     */
    private String userId = "";

    public Object getContentResView() {
        return R.layout.activity_change_follow;
    }

    public void initView() {
        initTitle();
        customer_add_remarks_id = (EditText) this.findViewById(R.id.customer_add_remarks_id);
    }

    private void initTitle() {
        rl_follow = (RelativeLayout) this.findViewById(R.id.rl_follow);
        rl_follow.setOnClickListener(this);
        follow = (TextView) this.findViewById(R.id.follow);
        ImageButton img_left = (ImageButton) this.findViewById(R.id.img_left);
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(this);
        TextView title = (TextView) this.findViewById(R.id.eb_tv_title);
        title.setText("调整跟进人员");
        TextView eb_tv_right = (TextView) this.findViewById(R.id.eb_tv_right);
        eb_tv_right.setText("保存");
        eb_tv_right.setOnClickListener(this);
    }

    public void initData() {
        // mFollowController is created here when online; saving creates it if still missing.
        if (!checkNetWork(false)) {
            // Without a network, this stays null and is created on the first save instead.
            mFollowController = new FollowController(this);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //跟进人员
            case R.id.rl_follow:
                Intent intent = new Intent(ChangeFollowActivity.this, ChoosePersonListActivity.class);
                intent.putExtra("title", "选择跟进人员");
                intent.putExtra("type", "2");
                startActivityForResult(intent, 1001);
                // The keyboard is closed after the picker is launched, using the remarks field as
                // its anchor.
                hintKbTwo();
                break;
            //左上角返回键
            case R.id.img_left:
                hintKbTwo();
                finish();
                break;
            //保存
            case R.id.eb_tv_right:
                hintKbTwo();
                if (!checkNetWork(true)) {
                    // The name text is empty until a person has been chosen, so this blocks saving
                    // without a selection; remarks are capped at 300 characters.
                    if (follow.getText().toString().length() == 0) {
                        showCToast("请选择跟进人员");
                    } else if (customer_add_remarks_id.getText().toString().length() > 300) {
                        showCToast("备注不能超过300个字");
                    } else {
                        if (mFollowController == null) {
                            mFollowController = new FollowController(this);
                        }
                        // The customer id comes from the static BaseInfoFragment.mbeans, which
                        // must already be populated.
                        mFollowController.requestChangeFollow(BaseInfoFragment.mbeans.getId(), userId, customer_add_remarks_id.getText().toString());
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request made from the follow row; cancelled or empty results are
        // ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            Person p = (Person) data.getSerializableExtra("person");
            userId = p.id;
            follow.setText(p.staffname);
        }
    }

    public void hintKbTwo() {
        KeyBoardUtils.closeKeybord(customer_add_remarks_id, this);
    }

    //调整跟进人员成功
    @Override
    public void onAddSuccessed(String beans) {
        showCToast(beans);
        finish();
    }

    //调整跟进人员失败
    @Override
    public void onAddFailed(String errorMsg) {
        showCToast(errorMsg);
    }
}
