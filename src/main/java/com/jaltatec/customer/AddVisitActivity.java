/*
 * A form for recording a return visit for the customer held in BaseInfoFragment.mbeans: the user
 * picks a star rating and enters notes, and the title bar's right text saves them. onClick checks
 * the rating and then the text, builds RevisitController if initData skipped it, and calls
 * requestAddRevisit. The controller answers through onAddSuccessed or onAddFailed. On success the
 * screen sets result -1, Activity.RESULT_OK, before it closes, so the caller can react.
 */
package com.jaltatec.customer;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.customer.controller.RevisitController;
import com.jaltatec.customer.fragment.BaseInfoFragment;
import com.jaltatec.utils.KeyBoardUtils;

public class AddVisitActivity extends BaseActivity implements RevisitController.AddRevisitCallback{

    private EditText text;
    private RatingBar star;

    private RevisitController mRevisitController;

    @Override
    public Object getContentResView() {
        return R.layout.activity_add_visit;
    }

    @Override
    public void initView() {
        initTitle();
        text=(EditText)findViewById(R.id.text);
        star=(RatingBar)findViewById(R.id.star);
    }

    private void initTitle(){
        ImageButton img_left=(ImageButton)findViewById(R.id.img_left);
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(this);
        TextView title=(TextView)findViewById(R.id.eb_tv_title);
        title.setText("添加回访");
        TextView right=(TextView)findViewById(R.id.eb_tv_right);
        right.setText("保存");
        right.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if(checkNetWork(false))
            return;
        mRevisitController=new RevisitController(this);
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
                // The cast truncates the rating: 2.5 stars sends 2, and any rating below 1 becomes
                // 0 and is rejected.
                int number=(int)star.getRating();
                if(number==0){
                    showCToast("请选择回访评分");
                    return;
                }
                if(text.getText().toString().trim().length()==0){
                    showCToast("请输入回访详情");
                    return;
                }
                // The length limit counts untrimmed text, but the request sends the trimmed text.
                if(text.getText().toString().length()>300){
                    showCToast("回访说明不能超过300个字");
                    return;
                }
                if(mRevisitController==null)
                    mRevisitController=new RevisitController(this);
                // The argument order here is text, score, customer id; the follow request puts the
                // id first instead.
                mRevisitController.requestAddRevisit(text.getText().toString().trim(),number, BaseInfoFragment.mbeans.getId());

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAddSuccessed(String beans) {
        showCToast(beans);
        // -1 equals Activity.RESULT_OK, which tells the caller that a visit was added.
        setResult(-1);
        finish();
    }

    @Override
    public void onAddFailed(String errorMsg) {
        showCToast(errorMsg);
    }
    /**
     * Hides the soft keyboard with the text field as the anchor view.
     */
    public void hintKbTwo() {
        KeyBoardUtils.closeKeybord(text, this);
    }
}
