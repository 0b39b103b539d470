/*
 * Runs an order-placement form for the customer held in BaseInfoFragment.mbeans. initView binds
 * the inputs and click rows. initData may create a BillingController whose style and house-type
 * callbacks build the two pickers. The community comes back through onNewIntent after
 * SearchHomeActivity, and the designer comes back through onActivityResult. On save, checkEdit
 * validates the form, money fields are scaled by 100 and rounded, placeholder texts are blanked,
 * and requestAddBilling sends everything. Success toasts the reply and finishes; failure only
 * toasts.
 */
package com.jaltatec.customer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.customer.controller.BillingController;
import com.jaltatec.customer.fragment.BaseInfoFragment;
import com.jaltatec.customer.modle.Person;
import com.jaltatec.customer.modle.Style;
import com.jaltatec.order.SearchHomeActivity;
import com.jaltatec.utils.DebugLog;
import com.jaltatec.utils.EditTextUtils;
import com.jaltatec.utils.timepicker.TimePicker;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 下单
 */
public class BillingActivity extends BaseActivity implements BillingController.AddBillingCallback, BillingController.BillingHouseTypCallback, BillingController.BillingStyleCallback {

    public static final int REQUEST_CODE_JOIN_CONFIG = 100;
    private RelativeLayout rl_choice_home, rl_huxing, rl_style, rl_shejishi;
    private TextView et_alter_home, huxing, et_alter_address, style_textView, shejishi;
    private EditText mRemarks, mianji, dingjin, et_alter_door_number, order_all;
    private Button mSave;
    private BillingController mBillingController;
    private TimePicker mTimePicker_HouseTyp, mTimePicker_style;
    /**
     * Filled by onHouseTypSuccessed with addAll, so a second callback appends rather than
     * replaces; the picker callback scans it to turn the chosen text back into an id.
     */
    private List<Style> mList_HouseTyp = new ArrayList<Style>();
    /**
     * Same role as mList_HouseTyp, for styles, filled by onStyleSuccessed.
     */
    private List<Style> mList_style = new ArrayList<Style>();
    private String groupId = "";
    private String id = "";
    private String earnestMoney = "";
    private String customerId = "";
    /**
     * Set only from the Person returned for request code 1001; stays "" and is sent as "" if no
     * designer was chosen.
     */
    private String designerId = "";
    private String address = "";
    private String livingArea = "";
    private String money = "";
    /**
     * Set by the style picker callback from the matching Style id; "" until a style is picked.
     */
    private String styleId = "";
    /**
     * Set by the house-type picker callback; "" until a house type is picked.
     */
    private String houseTypeId = "";
    private String acreage = "";
    private String remark = "";
    /**
     * Filled from the "communityId" extra in onNewIntent, which is null when that extra is absent.
     */
    private String communityId = "";

    @Override
    public Object getContentResView() {
        return R.layout.activity_billing;
    }

    @Override
    public void initView() {
        ImageButton img_left = (ImageButton) this.findViewById(R.id.img_left);
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(this);
        TextView title = (TextView) this.findViewById(R.id.eb_tv_title);
        title.setText("下单");

        shejishi = (TextView) this.findViewById(R.id.shejishi);
        order_all = (EditText) this.findViewById(R.id.order_all);
        et_alter_door_number = (EditText) this.findViewById(R.id.et_alter_door_number);

        dingjin = (EditText) this.findViewById(R.id.dingjin);
        et_alter_address = (TextView) this.findViewById(R.id.et_alter_address);
        mRemarks = (EditText) this.findViewById(R.id.remarks);
        style_textView = (TextView) this.findViewById(R.id.style);
        mianji = (EditText) this.findViewById(R.id.mianji);
        et_alter_home = (TextView) this.findViewById(R.id.et_alter_home);
        huxing = (TextView) this.findViewById(R.id.huxing);


        rl_shejishi = (RelativeLayout) this.findViewById(R.id.rl_shejishi);
        rl_shejishi.setOnClickListener(this);
        rl_huxing = (RelativeLayout) this.findViewById(R.id.rl_huxing);
        rl_huxing.setOnClickListener(this);
        rl_style = (RelativeLayout) this.findViewById(R.id.rl_style);
        rl_style.setOnClickListener(this);
        rl_choice_home = (RelativeLayout) this.findViewById(R.id.rl_choice_home);
        rl_choice_home.setOnClickListener(this);
        mSave = (Button) this.findViewById(R.id.save);
        mSave.setOnClickListener(this);
        EditTextUtils.setPricePoint(dingjin);
        EditTextUtils.setPricePoint(order_all);
        EditTextUtils.setPricePoint(mianji);
    }

    @Override
    public void initData() {
        // mBillingController is created here when online, and its callbacks are what build both
        // pickers. Saving creates it if it is still missing.
        if (!checkNetWork(false)) {
            mBillingController = new BillingController(this, this, this);
            mBillingController.requestCustomerStyle();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so that getIntent below returns this delivered intent rather than
        // the one that launched the activity.
        super.onNewIntent(intent);
        setIntent(intent);
        Intent intent1 = getIntent();
        et_alter_home.setText(intent1.getStringExtra("name"));
        et_alter_address.setText(intent1.getStringExtra("address"));
        communityId = intent1.getStringExtra("communityId");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choice_home:
                // Not started for result; the chosen community's name, address and id are read
                // back in onNewIntent.
                Intent intent1 = new Intent(this, SearchHomeActivity.class);
                intent1.putExtra("tag", "2");
                startActivity(intent1);
                break;

            case R.id.rl_style:
                hideKeyBorad();
                // The picker stays null until onStyleSuccessed has run, so before that (or after
                // onStyleFailed) the tap only hides the keyboard.
                if (mTimePicker_style != null) {
                    mTimePicker_style.show(this.getWindow().getDecorView());
                }
                break;
            case R.id.rl_huxing:
                hideKeyBorad();
                if (mTimePicker_HouseTyp != null) {
                    mTimePicker_HouseTyp.show(this.getWindow().getDecorView());
                }
                break;
            case R.id.rl_shejishi:
                hideKeyBorad();
                Intent intent = new Intent(BillingActivity.this, ChoosePersonListActivity.class);
                intent.putExtra("type", "3");
                intent.putExtra("title", "选择设计师");
                // 1001 is the code onActivityResult matches to accept the chosen designer.
                startActivityForResult(intent, 1001);
                break;

            case R.id.save:
                hideKeyBorad();
                // Sends only when checkNetWork(true) returns false, the same condition initData
                // uses to create the controller.
                if (!checkNetWork(true)) {
                    if (checkEdit()) {

                        // checkEdit has guaranteed the deposit is non-empty. The amount is
                        // multiplied by 100 and rounded half-up to a whole number by dividing by 1
                        // at scale 0. For example "0.125" gives 12.5, which becomes 13, and "12.5"
                        // gives 1250.
                        double d = Double.valueOf(dingjin.getText().toString()) * 100;
                        BigDecimal aa = new BigDecimal(d);
                        BigDecimal bb = new BigDecimal("1");
                        BigDecimal o = aa.divide(bb, 0, BigDecimal.ROUND_HALF_UP);//保留0位小数，并且四舍五入

                        // The order total is optional; when blank, q stays "" and is sent as an
                        // empty string instead of a number.
                        String q = "";
                        if (order_all.getText().toString().length() > 0) {
                            double c = Double.valueOf(order_all.getText().toString()) * 100;
                            BigDecimal BB = new BigDecimal(c);
                            BigDecimal B = new BigDecimal("1");
                            q = BB.divide(B, 0, BigDecimal.ROUND_HALF_UP) + "";//保留0位小数，并且四舍五入
                            DebugLog.e("订单总额==" + q);
                        }

                        DebugLog.e("订单金额==" + o);
                        // "选择小区" is the placeholder shown before a community is chosen, so it is
                        // sent as an empty living area rather than as a name.
                        if (et_alter_home.getText().toString().equals("选择小区") || et_alter_home.getText().toString().equals("")) {
                            livingArea = "";
                        } else {
                            livingArea = et_alter_home.getText().toString();
                        }
                        // The address placeholder is likewise replaced by "" before sending.
                        if (et_alter_address.getText().toString().equals("选择小区自动显示")) {
                            address = "";
                        } else {
                            address = et_alter_address.getText().toString();
                        }
                        // Covers the case where initData skipped creating the controller because
                        // the network check failed at start-up.
                        if (mBillingController == null) {
                            mBillingController = new BillingController(this, this, this);
                        }
                        // Each chosen item is sent as an id followed by its display text:
                        // designer, style and house type. The customer id is read from the static
                        // BaseInfoFragment.mbeans, so that must be set before this screen saves.
                        mBillingController.requestAddBilling(id, String.valueOf(o), BaseInfoFragment.mbeans.getId(), designerId, shejishi.getText().toString(), address, communityId, livingArea, et_alter_door_number.getText().toString(), q, styleId, style_textView.getText().toString(), houseTypeId, huxing.getText().toString(), mianji.getText().toString(), mRemarks.getText().toString());
                    }
                }
                break;
            case R.id.img_left:
                hideKeyBorad();
                finish();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast appears. The deposit is
     * required; the total and area are optional but capped at 9999999999.99; the door number may
     * have at most 15 characters and the remarks at most 300.
     */
    private Boolean checkEdit() {
        Boolean check = true;
        if (dingjin.getText().toString().length() <= 0) {
            showShortToast("请输入定金金额", true);
            check = false;
        } else if (Double.valueOf(dingjin.getText().toString().trim()) > Double.valueOf("9999999999.99")) {
            showShortToast("定金金额不能超过10位", true);
            check = false;
        } else if (!"".equals(order_all.getText().toString())
                && Double.valueOf(order_all.getText().toString().trim()) > Double.valueOf("9999999999.99")) {
            showShortToast("订单总额不能超过10位",true);
            check = false;
        } else if (et_alter_door_number.getText().toString().length() > 15) {
            showShortToast("门牌号不能超过15个字符",true);
            check = false;
        } else if (!"".equals(mianji.getText().toString())
                && Double.valueOf(mianji.getText().toString().trim()) > Double.valueOf("9999999999.99")) {
            showShortToast("房屋面积不能超过10位",true);
            check = false;
        } else if (mRemarks.getText().toString().length() > 300) {
            showShortToast("备注不能超过300个字", true);
            check = false;
        }
        return check;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the designer picker's request code is handled; a cancelled pick or one with no data
        // leaves designerId and the shown name unchanged.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            Person p = (Person) data.getSerializableExtra("person");
            designerId = p.id;
            shejishi.setText(p.staffname);
        }
    }


    //下单成功
    @Override
    public void onAddSuccessed(String beans) {
        // The success string from the controller is shown as-is before the screen closes.
        showCToast(beans);
        finish();
    }

    //下单失败
    @Override
    public void onAddFailed(String errorMsg) {
        showCToast(errorMsg);
    }

    @Override
    public void onStyleSuccessed(List<Style> beans) {
        // Labels are built in the same order as beans. The TimePicker hands back the chosen label
        // as timeString, and the id is recovered by matching it against mList_style.
        mList_style.addAll(beans);
        List<String> list_strs = new ArrayList<>();
        for (Style bean : beans) {
            list_strs.add(bean.text);
        }
        mTimePicker_style = new TimePicker(this, 1, list_strs, new TimePicker.OnPickerCallBack() {
            @Override
            public void pickerDone(String timeString, long timeInMillis) {
                style_textView.setText(timeString);
                // The match is by display text, so if two styles share a text, the one later in
                // the list sets styleId.
                for (Style bean : mList_style) {
                    if (timeString.equals(bean.text)) {
                        styleId = bean.id;
                    }
                }
            }
        });
    }

    /**
     * An empty body leaves mTimePicker_style null, so the style row does nothing when tapped.
     */
    @Override
    public void onStyleFailed(String errorMsg) {

    }

    @Override
    public void onHouseTypSuccessed(List<Style> beans) {
        // Mirrors onStyleSuccessed: labels come from bean.text, and the chosen label is matched
        // back to a house-type id.
        mList_HouseTyp.addAll(beans);
        List<String> list_strs = new ArrayList<>();
        for (Style bean : beans) {
            list_strs.add(bean.text);
        }
        mTimePicker_HouseTyp = new TimePicker(this, 1, list_strs, new TimePicker.OnPickerCallBack() {
            @Override
            public void pickerDone(String timeString, long timeInMillis) {
                huxing.setText(timeString);
                // If several house types share the chosen text, the last one in mList_HouseTyp
                // wins.
                for (Style bean : mList_HouseTyp) {
                    if (timeString.equals(bean.text)) {
                        houseTypeId = bean.id;
                    }
                }
            }
        });
    }

    /**
     * As with styles, a failure leaves the house-type picker null and its row inactive.
     */
    @Override
    public void onHouseTypFailed(String errorMsg) {

    }

}
