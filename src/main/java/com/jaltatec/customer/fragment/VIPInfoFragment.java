/*
 * Shows a VIP member's profile. initFragment binds the views, reads the "id" extra from the
 * hosting activity and asks MemberController for the member detail, which comes back through
 * onDetailSuccessed or onDetailFailed. setView fills the fields from the returned MemberVip and
 * stores it in mBean, which onClick needs to open the tag and statistics screens with the member's
 * own id. The detail is requested again on every onResume and through refrash, so each response
 * repaints the same views.
 */
package com.jaltatec.customer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.customer.TagDetailActivity;
import com.jaltatec.customer.controller.MemberController;
import com.jaltatec.customer.modle.MemberVip;
import com.jaltatec.member.MemberStatisticsActivity;
import com.jaltatec.role.AccessManager;
import com.jaltatec.role.User;
import com.jaltatec.role.UserModel;

import java.util.List;

public class VIPInfoFragment extends BaseFragment implements MemberController.MemberDetailCallback {

    private String id;
    private TextView remarks, name, vip_integral, tell, address, birthday, work, belong, from, grade, no_data;
    private TextView custom_tag;
    public ScrollView scrollView;
    private MemberController mMemberController;
    /**
     * Last loaded member; null until the first success and set back to null by a no-data failure.
     */
    private MemberVip mBean;
    private RelativeLayout vip_statistics, rl_jifen;
    public LinearLayout no_phone;

    @Override
    protected int getContentView() {
        return R.layout.fragment_customer_vip;
    }

    @Override
    protected void initFragment() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        remarks = (TextView) findViewById(R.id.remarks);
        name = (TextView) findViewById(R.id.name);
        no_data = (TextView) findViewById(R.id.no_data);
        no_phone = (LinearLayout) findViewById(R.id.no_phone);
        rl_jifen = (RelativeLayout) findViewById(R.id.rl_jifen);
        name = (TextView) findViewById(R.id.name);
        vip_integral = (TextView) findViewById(R.id.vip_integral);
        tell = (TextView) findViewById(R.id.tell);
        address = (TextView) findViewById(R.id.address);
        birthday = (TextView) findViewById(R.id.birthday);
        work = (TextView) findViewById(R.id.work);
        belong = (TextView) findViewById(R.id.belong);
        from = (TextView) findViewById(R.id.from);
        vip_statistics = (RelativeLayout) findViewById(R.id.vip_statistics);
        grade = (TextView) findViewById(R.id.grade);
        custom_tag = (TextView) findViewById(R.id.custom_tag);
        custom_tag.setOnClickListener(this);
        vip_statistics.setOnClickListener(this);
        id = getActivity().getIntent().getStringExtra("id");

        mMemberController = new MemberController(this);
        mMemberController.requestMemberDetail(id);

    }

    @Override
    public void onClick(View v) {
        // Taps before the detail has loaded, or after a no-data reply, are ignored so mBean is
        // never dereferenced while null.
        if (mBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.custom_tag://标签
                Intent tagIntent = new Intent(getActivity(), TagDetailActivity.class);
                // The tag screen gets both ids: "id" is this screen's own extra and "memberId"
                // comes from the loaded member.
                tagIntent.putExtra("id", id);
                tagIntent.putExtra("memberId", mBean.getId());
                tagIntent.putExtra("type", "1");
                startActivity(tagIntent);
                break;
            case R.id.vip_statistics:
                Intent intent = new Intent(getActivity(), MemberStatisticsActivity.class);
                intent.putExtra("memberId", mBean.getId());
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onDetailSuccessed(MemberVip beans) {
        setView(beans, true);
    }

    @Override
    public void onDetailFailed(String errorMsg) {
        // Only the "noData" message changes the view; other errors leave whatever was shown before
        // and display no message.
        if (errorMsg.equals("noData")) {
            setView(null, false);
        }
    }

    private void setView(MemberVip beans, boolean data) {
        mBean = beans;
        // data false means there is no member: the scroll view is hidden and beans is never read.
        if (!data) {
            scrollView.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            // The points row appears only when the member has points.
            if (beans.isHasPoint()) {
                vip_integral.setText(beans.getPoint());
                rl_jifen.setVisibility(View.VISIBLE);
            } else {
                rl_jifen.setVisibility(View.GONE);
            }
            User user = AccessManager.getInstance().getmUser();

            // The tag field is hidden when the member has no tags or the current user lacks that
            // permission.
            if (null != beans.getTags() && !beans.getTags().isEmpty()) {
                // permission entry 90 controls whether member tags are shown
                if (((UserModel) user.getUserModels().get(90)).isHaveModel()) {
                    custom_tag.setVisibility(View.VISIBLE);
                    List<String> list = beans.getTags();
                    String tags = "";
                    // Joins at most three tags with commas: ["a","b"] gives "a,b", while
                    // ["a","b","c","d"] gives "a,b,c..."; a list of exactly three also gets the
                    // trailing "...".
                    if (list.size() < 3) {
                        for (int i = 0; i < list.size(); i++) {
                            // tags is empty only before the first element, so this starts the
                            // string without a leading comma.
                            if (tags.equals("")) {
                                tags = list.get(i);
                            } else {
                                tags = tags + "," + list.get(i);
                            }
                        }
                        custom_tag.setText(tags);
                    } else {
                        for (int i = 0; i < 3; i++) {
                            if (tags.equals("")) {
                                tags = list.get(i);
                            } else {
                                tags = tags + "," + list.get(i);
                            }
                        }
                        custom_tag.setText(tags + "...");
                    }
                } else {
                    custom_tag.setVisibility(View.GONE);
                }


            } else {
                custom_tag.setVisibility(View.GONE);
            }
            remarks.setText(beans.getRemark());
            name.setText(beans.getNickname());
            name.setText(beans.getNickname());
            vip_integral.setText(beans.getPoint());
            tell.setText(beans.getMobile());
            address.setText(beans.getAddress());
            if (beans.getBirthday() != null) {
                // Longer values lose their last nine characters, e.g. "1990-01-01 00:00:00" (19
                // chars) becomes "1990-01-01"; ten characters or fewer are shown as is, and a null
                // birthday leaves the previous text.
                if (beans.getBirthday().length() > 10) {
                    birthday.setText(beans.getBirthday().substring(0, beans.getBirthday().length() - 9));
                } else {
                    birthday.setText(beans.getBirthday());
                }
            }

            work.setText(beans.getJob());
            belong.setText(beans.getuName());
            from.setText(beans.getSourceStr());
            no_data.setVisibility(View.GONE);
            // Without a grade the field keeps whatever text it already had.
            if (beans.isHasGrade()) {
                grade.setText(beans.getGradeName());
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The controller is null only before initFragment has run; once it exists, every resume
        // reloads the detail, so returning from the tag or statistics screen shows fresh data.
        if (null != mMemberController){
            mMemberController.requestMemberDetail(id);
        }
    }

    /**
     * Requires initFragment to have run, since mMemberController is created there.
     */
    public void refrash() {
        mMemberController.requestMemberDetail(getActivity().getIntent().getStringExtra("id"));
    }
}
