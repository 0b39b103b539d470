/*
 * Shows one customer's detail screen: it reads the customer id from the host activity's intent,
 * asks CustomerController for the detail, and fills the labels, tag text, star icon and up to
 * three action buttons when onDetailSuccessed calls back. Every click handler returns early until
 * that callback has stored the detail in the static mbeans, which FollowFragment also reads.
 * Starring and unstarring go through the same controller, and the icon stays disabled until
 * onStarSuccessed or onStarFailed answers. The detail is requested again on each resume and
 * through refrash. Row and button clicks open other customer screens, passing the customer's id
 * where they need it.
 */
package com.jaltatec.customer.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.customer.BillingActivity;
import com.jaltatec.customer.CustomerOrderActivity;
import com.jaltatec.customer.CustomerStatusActivity;
import com.jaltatec.customer.FillInActivity;
import com.jaltatec.customer.ReservationsDoorActivity;
import com.jaltatec.customer.SetCustomerTagActivity;
import com.jaltatec.customer.SignInvalidActivity;
import com.jaltatec.customer.TagDetailActivity;
import com.jaltatec.customer.VisitDetailActivity;
import com.jaltatec.customer.controller.CustomerController;
import com.jaltatec.customer.modle.CustomerButton;
import com.jaltatec.customer.modle.CustomerDetail;
import com.jaltatec.role.AccessManager;
import com.jaltatec.role.User;
import com.jaltatec.role.UserModel;
import com.jaltatec.view.TellSelectPopUpWindow;

import java.util.List;

public class BaseInfoFragment extends BaseFragment implements View.OnClickListener, CustomerController.CustomerDetailCallback, CustomerController.CustomerStarCallback {

    /**
     * Whether the customer is starred; loaded from the detail and flipped by onStarSuccessed, it
     * decides between star and unstar on the next tap.
     */
    private Boolean ismark = false;
    private TextView address, birthday, work, customer_status, distribution, follow, addCustomer_tishi, business, name,
            phone, custom_tag;

    private RelativeLayout rl_customer_status,//客户状态
            rl_customer_order,//客户下单
            rl_customer_list, //填单
            rl_customer_visit; //客户回访
    private ImageView attention;//关注客户


    /**
     * Action buttons whose labels are set per status in onDetailSuccessed; openActivity picks the
     * target screen from the label text, so those labels and its string checks must stay in step.
     */
    private Button one_button, two_button, three_button;


    private CustomerController mCustomerController;
    /**
     * Static so FollowFragment can read the loaded customer; initFragment resets it to null so an
     * earlier customer's data is not used before the new detail arrives.
     */
    public static CustomerDetail mbeans;

    private LinearLayout bottom;
    /**
     * Customer id from the host activity's intent extra "id", used for each detail request and
     * passed on to the tag detail screen.
     */
    private String id;

    @Override
    protected int getContentView() {
        return R.layout.fragment_customer_baseinfo;
    }

    @Override
    protected void initFragment() {

        address = (TextView) findViewById(R.id.address);
        birthday = (TextView) findViewById(R.id.birthday);
        work = (TextView) findViewById(R.id.work);
        customer_status = (TextView) findViewById(R.id.customer_status);
        distribution = (TextView) findViewById(R.id.distribution);
        follow = (TextView) findViewById(R.id.follow);
        addCustomer_tishi = (TextView) findViewById(R.id.addCustomer_tishi);
        business = (TextView) findViewById(R.id.business);
        name = (TextView) findViewById(R.id.name);

        phone = (TextView) findViewById(R.id.phone);//联系电话
        phone.setOnClickListener(this);

        custom_tag = (TextView) findViewById(R.id.custom_tag);//客户标签

        rl_customer_status = (RelativeLayout) findViewById(R.id.rl_customer_status);
        rl_customer_order = (RelativeLayout) findViewById(R.id.rl_customer_order);
        rl_customer_list = (RelativeLayout) findViewById(R.id.rl_customer_list);
        bottom = (LinearLayout) findViewById(R.id.bottom);


        rl_customer_status.setOnClickListener(this);
        rl_customer_order.setOnClickListener(this);
        rl_customer_list.setOnClickListener(this);

        rl_customer_visit = (RelativeLayout) findViewById(R.id.rl_customer_visit);
        rl_customer_visit.setOnClickListener(this);

        one_button = (Button) findViewById(R.id.one_button);
        one_button.setOnClickListener(this);
        two_button = (Button) findViewById(R.id.two_button);
        two_button.setOnClickListener(this);
        three_button = (Button) findViewById(R.id.three_button);
        three_button.setOnClickListener(this);

        attention = (ImageView) findViewById(R.id.attention);
        attention.setOnClickListener(this);

        User user = AccessManager.getInstance().getmUser();
        // The order row stays visible only if the user model at index 84 reports isHaveModel()
        // true.
        if (!((UserModel) (user.getUserModels().get(84))).isHaveModel()) {
            rl_customer_order.setVisibility(View.GONE);
        }

        custom_tag.setOnClickListener(this);


        id = getActivity().getIntent().getStringExtra("id");
        mbeans = null;
        // The fragment is passed as both the detail and the star callback; the detail result
        // arrives in onDetailSuccessed or onDetailFailed.
        mCustomerController = new CustomerController(this, this);
        mCustomerController.requestCustomerDetail(id);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Until the detail arrives every click is ignored, since each branch reads mbeans or
        // depends on labels set from it.
        if (mbeans == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_customer_status://客户状态
                startActivity(new Intent(getActivity(), CustomerStatusActivity.class));
                break;
            case R.id.phone:
                showPopWindow(mbeans.getMobile());
                break;
            case R.id.attention:


                if (!((BaseActivity) getActivity()).checkNetWork(true)) {
                    // Clickable works as an in-flight guard: it is turned off before the request
                    // and only onStarSuccessed or onStarFailed turns it back on, so repeated taps
                    // send one request.
                    if (attention.isClickable()) {
                        attention.setClickable(false);
                        // The current ismark decides the call: an unmarked customer gets a star
                        // request, a marked one gets a cancel.
                        if (!ismark) {
                            //关注
                            mCustomerController.requestCustomerStar(mbeans.getId());

                        } else {
                            //取消关注
                            mCustomerController.requestCustomerCancelStar(mbeans.getId());

                        }
                    }

                }


                break;

            case R.id.custom_tag:
                // The label equals this text only when onDetailSuccessed found no tags and set the
                // prompt, so that case opens tag setup with the customer id; otherwise the joined
                // tag list is showing and the tap opens the tag details with type "2".
                if (custom_tag.getText().equals("设置客户标签")) {

                    Intent tagIntents = new Intent(getActivity(), SetCustomerTagActivity.class);
                    tagIntents.putExtra("id", mbeans.getId());
                    startActivity(tagIntents);
                } else {
                    Intent tagIntent = new Intent(getActivity(), TagDetailActivity.class);
                    tagIntent.putExtra("id", id);
                    tagIntent.putExtra("memberId", mbeans.getMemberId());
                    tagIntent.putExtra("type", "2");
                    startActivity(tagIntent);
                }
                break;
            case R.id.rl_customer_order://客户下单
                Intent intent2 = new Intent(getActivity(), CustomerOrderActivity.class);
                intent2.putExtra("customerId", mbeans.getId());
                startActivity(intent2);
                break;
            case R.id.rl_customer_list://查看填单
                intent = new Intent(getActivity(), FillInActivity.class);
                intent.putExtra("customerId", mbeans.getId());
                startActivity(intent);
                break;
            case R.id.rl_customer_visit://客户回访
                startActivity(new Intent(getActivity(), VisitDetailActivity.class));
                break;
            case R.id.one_button:


                openActivity(one_button.getText().toString());

                break;
            case R.id.two_button:

                openActivity(two_button.getText().toString());

                break;
            case R.id.three_button:

                openActivity(three_button.getText().toString());
                break;
        }
    }
    public void refrash() {


        // Reads the id from the intent again rather than the field; both come from the same extra,
        // and the result still lands in onDetailSuccessed.
        mCustomerController.requestCustomerDetail(getActivity().getIntent().getStringExtra("id"));
    }

    /**
     * Maps a button label to a screen; both reservation labels open ReservationsDoorActivity,
     * which receives the label as "title" and the customer id as "userId".
     */
    private void openActivity(String text) {

        Intent intent = new Intent();
        if (text.equals("标记无效")) {
            intent.setClass(getActivity(), SignInvalidActivity.class);
        } else if (text.equals("下单")) {
            intent.setClass(getActivity(), BillingActivity.class);

        } else if (text.equals("预约门店")) {
            intent.putExtra("title", text);
            intent.putExtra("userId", mbeans.getId());
            intent.setClass(getActivity(), ReservationsDoorActivity.class);

        } else if (text.equals("修改预约")) {
            intent.putExtra("title", text);
            intent.putExtra("userId", mbeans.getId());
            intent.setClass(getActivity(), ReservationsDoorActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void onDetailSuccessed(CustomerDetail beans, CustomerButton button) {

        // Stores the detail first so later clicks and the phone pop-up can use it.
        mbeans = beans;
        ismark = beans.isIsMark();
        // Shows the starred icon for true and the unstarred icon for false.
        if (ismark) {
            attention.setImageResource(R.mipmap.care);
        } else {
            attention.setImageResource(R.mipmap.add_care);
        }
        phone.setText(beans.getMobile());
        name.setText(mbeans.getName());
        User user = AccessManager.getInstance().getmUser();
        // With tags, they show only if the model at index 90 allows it; without tags, the setup
        // prompt also needs permission entry 105.
        if (beans.getTags() != null && !beans.getTags().isEmpty()) {
            if (((UserModel) user.getUserModels().get(90)).isHaveModel()) {
                custom_tag.setVisibility(View.VISIBLE);
                List<CustomerDetail.TagsBean> list = beans.getTags();
                String tags = "";
                // Fewer than three tags are joined in full, so tags A and B give "A,B"; otherwise
                // only the first three are joined and "..." appended, so five tags give
                // "A,B,C...".
                if (list.size() < 3) {

                    for (int i = 0; i < list.size(); i++) {
                        if (tags.equals("")) {
                            tags = list.get(i).getTagName();

                        } else {
                            tags += "," + list.get(i).getTagName();
                        }
                    }
                    custom_tag.setText(tags);
                    custom_tag.setTextColor(Color.parseColor("#ff1300"));
                    custom_tag.setBackgroundColor(Color.parseColor("#f1f1f1"));
                    custom_tag.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                } else {
                    for (int i = 0; i < 3; i++) {
                        if (tags.equals("")) {
                            tags = list.get(i).getTagName();
                        } else {
                            tags += "," + list.get(i).getTagName();
                        }
                    }
                    custom_tag.setText(tags + "...");
                    custom_tag.setTextColor(Color.parseColor("#ff1300"));
                    custom_tag.setBackgroundColor(Color.parseColor("#f1f1f1"));
                    custom_tag.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                }

            } else {
                custom_tag.setVisibility(View.GONE);
            }
        } else {
            if (((UserModel) user.getUserModels().get(90)).isHaveModel() && ((UserModel) user.getUserPermissionInfo().get(105)).isHaveModel()) {
                custom_tag.setText("设置客户标签");
                custom_tag.setBackgroundResource(R.drawable.shape_corners_red);
                custom_tag.setTextColor(Color.WHITE);
                // Replacing the paint flags with 0 removes the underline that the tag-list branch
                // sets on the same view.
                custom_tag.getPaint().setFlags(0);

            } else {
                custom_tag.setVisibility(View.GONE);
            }
        }

        // A missing or empty name falls back to the new-customer label, overwriting the text set a
        // few lines above.
        if (mbeans.getName() == null || mbeans.getName().length() == 0) {
            name.setText("新客户");

        } else {
            name.setText(mbeans.getName());

        }
        address.setText(mbeans.getAddress());
        // Drops the last 9 characters of values longer than 10, so a 19-character value such as
        // "1990-05-01 00:00:00" becomes "1990-05-01"; values of 10 or fewer characters leave the
        // label unchanged.
        if (mbeans.getBirthday() != null && mbeans.getBirthday().length() > 10) {
            birthday.setText(mbeans.getBirthday().substring(0, mbeans.getBirthday().length() - 9));
        }
        work.setText(mbeans.getJob());
        addCustomer_tishi.setText(mbeans.getRemark());
        business.setText(mbeans.getAppointorName());
        // Statuses "2", "3" and "4" set all three button labels; "-1" and "1" change only the
        // status text and star icon, so the buttons keep whatever labels they had. getStatue()
        // must not be null here.
        if (beans.getStatue().equals("2")) {
            customer_status.setText("沟通中");

            one_button.setText("标记无效");
            two_button.setText("预约门店");
            three_button.setText("下单");
            attention.setVisibility(View.VISIBLE);
        } else if (beans.getStatue().equals("3")) {
            customer_status.setText("已邀约");
            two_button.setText("修改预约");
            one_button.setText("标记无效");
            three_button.setText("下单");
            attention.setVisibility(View.VISIBLE);

        } else if (beans.getStatue().equals("4")) {
            customer_status.setText("已到店");
            two_button.setText("修改预约");
            one_button.setText("标记无效");
            three_button.setText("下单");
            attention.setVisibility(View.VISIBLE);

        } else if (beans.getStatue().equals("-1")) {
            customer_status.setText("无效");
            attention.setVisibility(View.GONE);

        } else if (beans.getStatue().equals("1")) {
            customer_status.setText("分单中");
            attention.setVisibility(View.VISIBLE);
        }
        // Visibility comes from the server flags, apart from the labels: placeOrder governs the
        // third button, disable the first, and preappoint or modifyAppoint the second.
        if (!button.placeOrder) {
            three_button.setVisibility(View.GONE);
        } else {
            three_button.setVisibility(View.VISIBLE);
        }

        if (!button.disable) {
            one_button.setVisibility(View.GONE);
        } else {
            one_button.setVisibility(View.VISIBLE);
        }


        if (!button.preappoint && !button.modifyAppoint) {
            two_button.setVisibility(View.GONE);
        } else {
            two_button.setVisibility(View.VISIBLE);
            // The two-part condition reduces to "third button gone"; then the second button gets
            // the filled red style, e.g. placeOrder false with disable true, otherwise the white
            // style with red text.
            if ((one_button.getVisibility() == View.VISIBLE && three_button.getVisibility() == View.GONE)
                    || (one_button.getVisibility() == View.GONE && three_button.getVisibility() == View.GONE)) {
                two_button.setBackgroundResource(R.drawable.gradient_red);
                two_button.setTextColor(Color.parseColor("#ffffff"));
            } else {
                two_button.setBackgroundResource(R.drawable.gradient_white);
                two_button.setTextColor(Color.parseColor("#ff1300"));
            }
        }
        // The first button is red only when both others are gone; this runs after the second
        // button's visibility is final.
        if ((two_button.getVisibility() == View.GONE) && three_button.getVisibility() == View.GONE) {
            one_button.setBackgroundResource(R.drawable.gradient_red);
            one_button.setTextColor(Color.parseColor("#ffffff"));
        } else {
            one_button.setBackgroundResource(R.drawable.gradient_white);
            one_button.setTextColor(Color.parseColor("#ff1300"));
        }
        // The bottom bar hides when no button is left, e.g. when placeOrder, disable, preappoint
        // and modifyAppoint are all false.
        if (one_button.getVisibility() == View.GONE && two_button.getVisibility() == View.GONE && three_button.getVisibility() == View.GONE) {
            bottom.setVisibility(View.GONE);
        } else {
            bottom.setVisibility(View.VISIBLE);
        }
        // Shop and follow-up names are written only when non-empty, so an empty value keeps the
        // label's earlier text.
        if (beans.getPreappointShopName() != null && beans.getPreappointShopName().length() > 0) {
            distribution.setText(mbeans.getPreappointShopName());
        }
        if (beans.getServerName() != null && beans.getServerName().length() > 0) {
            follow.setText(mbeans.getServerName());
        }

    }

    @Override
    public void onDetailFailed(String errorMsg) {

    }

    @Override
    public void onStarSuccessed(String message) {
        attention.setClickable(true);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        // The new state is inferred from the message text: only this exact message marks the
        // customer; any other success message, including the one after cancelling, unmarks.
        if (message.equals("关注成功")) {
            ismark = true;
            attention.setImageResource(R.mipmap.care);
        } else {
            ismark = false;
            attention.setImageResource(R.mipmap.add_care);
        }

    }

    @Override
    public void onStarFailed(String errorMsg) {
        // Re-enables the icon without touching ismark or the image, so the star keeps the state it
        // had before the tap.
        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        attention.setClickable(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the request if initFragment has not yet created the controller.
        if (mCustomerController != null) mCustomerController.requestCustomerDetail(id);
    }

    /**
     * 展示选择拨打电话PopWindow
     */
    public void showPopWindow(String tell) {
        // A new window is built on each call with the number to show; itemsOnClick handles its
        // buttons and dials or texts the current mbeans number, not the tell argument.
        menuWindow = new TellSelectPopUpWindow(getActivity(), itemsOnClick, tell);
        // The root of the attached phone view serves only as the parent view for showAtLocation.
        // The pop-up sits at bottom centre with no offset.
        View rootview = phone.getRootView();
        menuWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Holds the latest pop-up so the item listener can dismiss it.
     */
    TellSelectPopUpWindow menuWindow;
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // Every tap dismisses the window before acting.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.customer_rl:
                    menuWindow.dismiss();
                    break;
                case R.id.customer_pop_ringUp:
                    menuWindow.dismiss();
                    // ACTION_DIAL opens the dialer with the number filled in and places no call by
                    // itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mbeans.getMobile()));
                    startActivity(intent);
                    break;
                case R.id.customer_pop_sendMessage:
                    menuWindow.dismiss();
                    // The smsto URI addresses the SMS composer to the customer, and the body
                    // starts empty.
                    Uri uri = Uri.parse("smsto:" + mbeans.getMobile());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    it.putExtra("sms_body", "");
                    startActivity(it);
                    break;
                case R.id.customer_pop_cancel:
                    menuWindow.dismiss();
                    break;
                default:
                    break;
            }
        }

    };

}
