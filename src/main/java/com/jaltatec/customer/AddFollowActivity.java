/*
 * A form for adding a follow-up note to the customer held in BaseInfoFragment.mbeans. The title
 * bar's right text serves as the save button, and onClick validates the note before
 * FollowController sends it. The controller reports back through onAddSuccessed or onAddFailed. On
 * success the message it returns is shown as a toast and the screen closes.
 */
package com.jaltatec.customer;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.customer.controller.FollowController;
import com.jaltatec.customer.fragment.BaseInfoFragment;
import com.jaltatec.utils.KeyBoardUtils;

public class AddFollowActivity extends BaseActivity implements FollowController.AddFollowCallback {
    private EditText follow;

    private FollowController mFollowController;
    @Override
    public Object getContentResView() {
        return R.layout.activity_add_follow;
    }

    @Override
    public void initView() {
        initTitle();
        follow=(EditText)findViewById(R.id.follow);
    }

    private void initTitle(){
        ImageButton img_left=(ImageButton)findViewById(R.id.img_left);
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(this);
        TextView title=(TextView)findViewById(R.id.eb_tv_title);
        title.setText("添加跟进记录");
        TextView right=(TextView)findViewById(R.id.eb_tv_right);
        right.setText("保存");
        right.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // When checkNetWork reports true, mFollowController is not created here. The save branch
        // checks the network again and creates it if it is still missing.
        if(checkNetWork(false))
            return;
        mFollowController =new FollowController(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_left:
                hintKbTwo();
                finish();
                break;

            case R.id.eb_tv_right:
                hintKbTwo();
                if(checkNetWork(true))
                    return;
                if(mFollowController==null)
                    mFollowController =new FollowController(this);
                // The blank check uses trimmed text, while the 300-character limit and the note
                // that is sent both use the untrimmed text.
                if(follow.getText().toString().trim().length()==0){
                    showCToast("请输入跟进详情");
                    return;
                }

                if(follow.getText().toString().length()>300){
                    showCToast("跟进详情不能超过300个字");
                    return;
                }

                // The customer id comes from the static BaseInfoFragment.mbeans, so that fragment
                // must have set it before this screen is used.
                mFollowController.requestAddFollow(BaseInfoFragment.mbeans.getId(),follow.getText().toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAddSuccessed(String beans) {

        // Shows the text the controller supplies instead of a fixed message; unlike
        // AddVisitActivity, no result code is set before closing.
        showCToast(beans);
        finish();
    }

    @Override
    public void onAddFailed(String errorMsg) {
        showCToast(errorMsg);
    }
    /**
     * Hides the soft keyboard with the note field as the anchor view.
     */
    public void hintKbTwo() {
        KeyBoardUtils.closeKeybord(follow, this);
    }
}
