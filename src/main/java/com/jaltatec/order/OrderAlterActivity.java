/*
 * Edits an existing order: initData parses the order JSON from the "orderString" extra into an
 * OrderDetail and fills the form. For status "1" or "2", most fields that already hold a value are
 * locked by disabling them and greying their text. Style and house-type choices come from lists
 * loaded through StyleListController, the community comes from SearchHomeActivity via onNewIntent,
 * and the designer comes from ChoiceDesignerActivity via onActivityResult; each writes into the
 * same orderDetail. Saving runs checked(), converts the two amounts from display units to
 * hundredths, copies the form into orderDetail and sends it as a map through
 * OrderController.onEditOrder.
 */
package com.jaltatec.order;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.order.controller.OrderController;
import com.jaltatec.order.controller.StyleListController;
import com.jaltatec.order.model.DesignStyle;
import com.jaltatec.order.model.Order;
import com.jaltatec.order.model.OrderDetail;
import com.jaltatec.utils.EditTextUtils;
import com.jaltatec.utils.KeyBoardUtils;
import com.jaltatec.utils.timepicker.TimePicker;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 修改订单
 */
public class OrderAlterActivity extends BaseActivity implements StyleListController.StyleListCallBack, OrderController.OrderCallBack {

    /**
     * Arrow on the community row; it is hidden when initData locks that row.
     */
    private ImageView iv_right;
    private RelativeLayout rl_alter_style, rl_alter_type, rl_alter_designer, rl_choice_home;
    private EditText et_alter_money, et_alter_total, et_alter_door_number, et_alter_area, et_alter_remark;
    private TextView et_alter_address, et_alter_home;
    private TextView tv_alter_style, tv_alter_type, tv_alter_designer;
    private TextView btn_save_order;
    private ImageView iv_alter_type, iv_alter_designer;
    /**
     * Formats amounts with at least one integer digit and exactly two decimals, so a stored "5"
     * divided by 100 shows as "0.05".
     */
    private DecimalFormat df;
    /**
     * Built only when the style and type lists arrive, so both stay null until then, and onClick
     * checks for that.
     */
    private TimePicker styleTimePicker, typeTimePicker;
    private String orderString;
    /**
     * The order being edited. The pickers, the designer result and the save path all write into
     * this one instance, and the whole object is what gets sent.
     */
    private OrderDetail orderDetail;
    private OrderController orderController;
    private StyleListController styleListController;
    /**
     * Each full list is filled in step with its name list in the same order. The name lists feed
     * the pickers, and the full lists map a picked name back to its id.
     */
    private List<DesignStyle> styleList, typeList;
    private List<String> styleName, typeName;
    /**
     * communityId comes from the parsed order or onNewIntent and may stay null. money and total
     * hold amounts in hundredths as strings, or empty strings, and are set only during a save.
     */
    private String communityId, money, total;

    @Override
    public Object getContentResView() {
        return R.layout.activity_order_alter;
    }

    @Override
    public void initView() {
        // The shared title bar's back button and title are shown here; onClick finishes the
        // activity when the back button is tapped.
        ImageButton img_left = (ImageButton) findViewById(R.id.img_left);
        img_left.setVisibility(View.VISIBLE);
        TextView mtitle = (TextView) findViewById(R.id.eb_tv_title);
        mtitle.setText("修改订单");
        mtitle.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(this);
        btn_save_order = (TextView) findViewById(R.id.btn_save_order);
        btn_save_order.setOnClickListener(this);
        et_alter_money = (EditText) findViewById(R.id.et_alter_money);
        et_alter_total = (EditText) findViewById(R.id.et_alter_total);
        et_alter_home = (TextView) findViewById(R.id.et_alter_home);
        et_alter_address = (TextView) findViewById(R.id.et_alter_address);
        et_alter_door_number = (EditText) findViewById(R.id.et_alter_door_number);
        et_alter_area = (EditText) findViewById(R.id.et_alter_area);
        et_alter_remark = (EditText) findViewById(R.id.et_alter_remark);
        rl_alter_style = (RelativeLayout) findViewById(R.id.rl_alter_style);
        rl_alter_style.setOnClickListener(this);
        rl_alter_type = (RelativeLayout) findViewById(R.id.rl_alter_type);
        rl_alter_type.setOnClickListener(this);
        rl_alter_designer = (RelativeLayout) findViewById(R.id.rl_alter_designer);
        rl_alter_designer.setOnClickListener(this);
        rl_choice_home = (RelativeLayout) findViewById(R.id.rl_choice_home);
        rl_choice_home.setOnClickListener(this);
        tv_alter_style = (TextView) findViewById(R.id.tv_alter_style);
        tv_alter_type = (TextView) findViewById(R.id.tv_alter_type);
        tv_alter_designer = (TextView) findViewById(R.id.tv_alter_designer);
        iv_alter_type = (ImageView) findViewById(R.id.iv_alter_type);
        iv_alter_designer = (ImageView) findViewById(R.id.iv_alter_designer);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        df = new DecimalFormat("##0.00");
        styleList = new ArrayList<>();
        styleName = new ArrayList<>();
        typeList = new ArrayList<>();
        typeName = new ArrayList<>();
    }

    @Override
    public void initData() {
        // The extra must hold an order JSON. Status, earnest money, community id, house number,
        // address, style, house type, acreage and designer name are then compared with equals, so
        // each is expected to be a non-null string.
        orderString = getIntent().getStringExtra("orderString");
        orderDetail = JSONObject.parseObject(orderString, OrderDetail.class);
        // Amounts arrive in hundredths and are shown divided by 100, so earnest money "150000"
        // shows as "1500.00". With status "1" or "2" and an amount present, the field is read-only
        // and greyed; otherwise it stays editable, and an empty amount stays empty.
        if (orderDetail.getStatue().equals("1") && !orderDetail.getEarnestMoney().equals("")) {
            et_alter_money.setText(df.format(Double.valueOf(orderDetail.getEarnestMoney()) / 100.00));
            EditTextUtils.isEdit(et_alter_money, false);
            et_alter_money.setTextColor(Color.parseColor("#969696"));
        } else if (orderDetail.getStatue().equals("2") && !orderDetail.getEarnestMoney().equals("")) {
            et_alter_money.setText(df.format(Double.valueOf(orderDetail.getEarnestMoney()) / 100.00));
            EditTextUtils.isEdit(et_alter_money, false);
            et_alter_money.setTextColor(Color.parseColor("#969696"));
        } else {
            et_alter_money.setText(orderDetail.getEarnestMoney().equals("") ? "" : df.format(Double.valueOf(orderDetail.getEarnestMoney()) / 100.00));
            EditTextUtils.isEdit(et_alter_money, true);
            et_alter_money.setTextColor(Color.parseColor("#666666"));
        }
        // This local shadows the total field; only the display is set here.
        String total = orderDetail.getMoney();
        if (!total.equals("")) {
            et_alter_total.setText(df.format(Double.valueOf(total) / 100.00));
        } else {
            et_alter_total.setText("");
        }
        // For status "1" or "2" with a saved community, the community is fixed and its arrow is
        // hidden. Otherwise a saved community is kept but stays selectable, and without one
        // communityId stays null until a community comes back through onNewIntent.
        if (orderDetail.getStatue().equals("1") && !orderDetail.getCommunityId().equals("")) {
            communityId = orderDetail.getCommunityId();
            et_alter_home.setText(orderDetail.getLivingArea());
            rl_choice_home.setEnabled(false);
            iv_right.setVisibility(View.GONE);
            et_alter_home.setTextColor(Color.parseColor("#969696"));
        } else if (orderDetail.getStatue().equals("2") && !orderDetail.getCommunityId().equals("")) {
            communityId = orderDetail.getCommunityId();
            et_alter_home.setText(orderDetail.getLivingArea());
            rl_choice_home.setEnabled(false);
            iv_right.setVisibility(View.GONE);
            et_alter_home.setTextColor(Color.parseColor("#969696"));
        } else {
            if (!orderDetail.getCommunityId().equals("")) {
                communityId = orderDetail.getCommunityId();
                et_alter_home.setText(orderDetail.getLivingArea());
            }
            rl_choice_home.setEnabled(true);
            et_alter_home.setTextColor(Color.parseColor("#666666"));
        }
        // Same lock rule as the earnest money: status "1" or "2" with a saved house number makes
        // it read-only. Otherwise the saved value, possibly empty, stays editable.
        if (orderDetail.getStatue().equals("1") && !orderDetail.getHouseNumber().equals("")) {
            et_alter_door_number.setText(orderDetail.getHouseNumber());
            EditTextUtils.isEdit(et_alter_door_number, false);
            et_alter_door_number.setTextColor(Color.parseColor("#969696"));
        } else if (orderDetail.getStatue().equals("2") && !orderDetail.getHouseNumber().equals("")) {
            et_alter_door_number.setText(orderDetail.getHouseNumber());
            EditTextUtils.isEdit(et_alter_door_number, false);
            et_alter_door_number.setTextColor(Color.parseColor("#969696"));
        } else {
            et_alter_door_number.setText(orderDetail.getHouseNumber());
            EditTextUtils.isEdit(et_alter_door_number, true);
            et_alter_door_number.setTextColor(Color.parseColor("#666666"));
        }
        // The address is never typed. With status "1" or "2" and a saved address, it is shown
        // greyed. Otherwise the placeholder appears even if an address was saved, and onNewIntent
        // later replaces it with the chosen community's address.
        if (orderDetail.getStatue().equals("1") && !orderDetail.getAddress().equals("")) {
            et_alter_address.setText(orderDetail.getAddress());
            et_alter_address.setTextColor(Color.parseColor("#969696"));
        } else if (orderDetail.getStatue().equals("2") && !orderDetail.getAddress().equals("")) {
            et_alter_address.setText(orderDetail.getAddress());
            et_alter_address.setTextColor(Color.parseColor("#969696"));
        } else {
            et_alter_address.setText("选择小区自动显示");
            et_alter_address.setTextColor(Color.parseColor("#666666"));
        }
        // Style is never locked. An empty style leaves the prompt text, which checked() treats as
        // no selection for status "2".
        if (orderDetail.getStyle().equals("")) {
            tv_alter_style.setText("请选择设计风格");
        } else {
            tv_alter_style.setText(orderDetail.getStyle());
        }
        // A house type is locked only for status "1" or "2". Otherwise the prompt is shown, and
        // orderDetail keeps its saved type until the picker changes it.
        if (orderDetail.getStatue().equals("1") && !orderDetail.getHouseType().equals("")) {
            rl_alter_type.setEnabled(false);
            iv_alter_type.setVisibility(View.GONE);
            tv_alter_type.setText(orderDetail.getHouseType());
            tv_alter_type.setTextColor(Color.parseColor("#969696"));
        } else if (orderDetail.getStatue().equals("2") && !orderDetail.getHouseType().equals("")) {
            rl_alter_type.setEnabled(false);
            iv_alter_type.setVisibility(View.GONE);
            tv_alter_type.setText(orderDetail.getHouseType());
            tv_alter_type.setTextColor(Color.parseColor("#969696"));
        } else {
            rl_alter_type.setEnabled(true);
            iv_alter_type.setVisibility(View.VISIBLE);
            tv_alter_type.setText("请选择房屋户型");
            tv_alter_type.setTextColor(Color.parseColor("#666666"));
        }
        if (orderDetail.getStatue().equals("1") && !orderDetail.getAcreage().equals("")) {
            et_alter_area.setText(orderDetail.getAcreage());
            EditTextUtils.isEdit(et_alter_area, false);
            et_alter_area.setTextColor(Color.parseColor("#969696"));
        } else if (orderDetail.getStatue().equals("2") && !orderDetail.getAcreage().equals("")) {
            et_alter_area.setText(orderDetail.getAcreage());
            EditTextUtils.isEdit(et_alter_area, false);
            et_alter_area.setTextColor(Color.parseColor("#969696"));
        } else {
            et_alter_area.setText(orderDetail.getAcreage());
            EditTextUtils.isEdit(et_alter_area, true);
            et_alter_area.setTextColor(Color.parseColor("#666666"));
        }
        // Status "1" keeps the designer selectable even when one is set. Status "2" locks it once
        // a designer name exists. Any other case shows the prompt regardless of a saved name.
        if (orderDetail.getStatue().equals("1")) {
            rl_alter_designer.setEnabled(true);
            iv_alter_designer.setVisibility(View.VISIBLE);
            if (!orderDetail.getDesignerName().equals("")) {
                tv_alter_designer.setText(orderDetail.getDesignerName());
            } else {
                tv_alter_designer.setText("请选择设计师");
            }
            tv_alter_designer.setTextColor(Color.parseColor("#666666"));
        } else if (orderDetail.getStatue().equals("2") && !orderDetail.getDesignerName().equals("")) {
            rl_alter_designer.setEnabled(false);
            iv_alter_designer.setVisibility(View.GONE);
            tv_alter_designer.setText(orderDetail.getDesignerName());
            tv_alter_designer.setTextColor(Color.parseColor("#969696"));
        } else {
            rl_alter_designer.setEnabled(true);
            iv_alter_designer.setVisibility(View.VISIBLE);
            tv_alter_designer.setText("请选择设计师");
            tv_alter_designer.setTextColor(Color.parseColor("#666666"));
        }
        et_alter_remark.setText(orderDetail.getRemark());
        EditTextUtils.setPricePoint(et_alter_money);
        EditTextUtils.setPricePoint(et_alter_total);
        EditTextUtils.setPricePoint(et_alter_area);
        // Both controllers report back to this activity. The two list requests complete through
        // onStyleListSuccess and onTypeListSuccess, which build the pickers.
        orderController = new OrderController(this);
        styleListController = new StyleListController(this);
        styleListController.getStyleList();
        styleListController.getTypeList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent return the new intent. Its name, address and communityId
        // extras replace the form values; a missing extra yields null, which clears communityId
        // and empties the text.
        super.onNewIntent(intent);
        setIntent(intent);
        Intent intent2 = getIntent();
        et_alter_home.setText(intent2.getStringExtra("name"));
        et_alter_address.setText(intent2.getStringExtra("address"));
        communityId = intent2.getStringExtra("communityId");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choice_home:
                Intent intent1 = new Intent(OrderAlterActivity.this, SearchHomeActivity.class);
                // SearchHomeActivity is started without a request code, so the chosen community
                // comes back through onNewIntent, not onActivityResult.
                intent1.putExtra("tag", "1");
                startActivity(intent1);
                break;
            case R.id.btn_save_order:
                if (checked()) {
                    // Amounts are converted back to hundredths. A double product can land just
                    // below the integer; for example, 0.29 * 100 is 28.999999999999996. Dividing
                    // the BigDecimal by 1 at scale 0 with half-up rounding therefore gives "29".
                    if (!et_alter_money.getText().toString().equals("")) {
                        BigDecimal hundred = new BigDecimal(Double.valueOf(et_alter_money.getText().toString()) * 100);
                        BigDecimal multiplier = new BigDecimal("1");
                        money = String.valueOf(hundred.divide(multiplier, 0, BigDecimal.ROUND_HALF_UP));
                    } else {
                        // An empty field is sent as an empty string, not zero.
                        money = "";
                    }
                    if (!et_alter_total.getText().toString().equals("")) {
                        BigDecimal hundred1 = new BigDecimal(Double.valueOf(et_alter_total.getText().toString()) * 100);
                        BigDecimal multiplier1 = new BigDecimal("1");
                        total = String.valueOf(hundred1.divide(multiplier1, 0, BigDecimal.ROUND_HALF_UP));
                    } else {
                        total = "";
                    }
                    // Only these fields come from the form here. Style, house type and designer
                    // were already written into orderDetail by the pickers and onActivityResult.
                    orderDetail.setEarnestMoney(money);
                    orderDetail.setMoney(total);
                    // Can still be null when neither the parsed order nor onNewIntent supplied an
                    // id.
                    orderDetail.setCommunityId(communityId);
                    orderDetail.setLivingArea(et_alter_home.getText().toString());
                    orderDetail.setHouseNumber(et_alter_door_number.getText().toString());
                    // The placeholder text is not an address, so it is sent as an empty string.
                    orderDetail.setAddress(et_alter_address.getText().toString().equals("选择小区自动显示") ? "" : et_alter_address.getText().toString());
                    orderDetail.setAcreage(et_alter_area.getText().toString());
                    orderDetail.setRemark(et_alter_remark.getText().toString());
                    // The order is serialized with fastjson and parsed back as a Map, so each of
                    // its properties becomes a request parameter for onEditOrder.
                    String orderJsonString = JSONObject.toJSON(orderDetail).toString();
                    Map<String, String> params = JSONObject.parseObject(orderJsonString, Map.class);
                    orderController.onEditOrder(params);
                }
                break;
            case R.id.rl_alter_style:
                // The soft keyboard is hidden before the picker shows. While the list request has
                // not returned, the picker is null and the tap is ignored.
                KeyBoardUtils.hideSoftInput(OrderAlterActivity.this);
                if (styleTimePicker != null) {
                    styleTimePicker.show(getWindow().getDecorView());
                }
                break;
            case R.id.rl_alter_type:
                KeyBoardUtils.hideSoftInput(OrderAlterActivity.this);
                if (typeTimePicker != null) {
                    typeTimePicker.show(getWindow().getDecorView());
                }
                break;
            case R.id.rl_alter_designer:
                Intent intent2 = new Intent(OrderAlterActivity.this, ChoiceDesignerActivity.class);
                // Request code 100 is matched in onActivityResult together with result code 500.
                startActivityForResult(intent2, 100);
                break;
            case R.id.img_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the form in a fixed order; the first failed rule shows its message and leaves flag
     * false, so one toast appears per save attempt. The rules depend on status: "1" requires the
     * earnest money and caps sizes and lengths. "2" also requires the total, style, house type,
     * area and designer. Any other status checks only the community.
     */
    private boolean checked() {
        boolean flag = false;
        if (orderDetail.getStatue().equals("1")) {
            if (et_alter_money.getText().toString().trim().equals("")) {
                showShortToast("请输入定金金额", true);
            } else if (!"".equals(et_alter_money.getText().toString()) && Double.valueOf(et_alter_money.getText().toString().trim()) > Double.valueOf("9999999999.99")) {
                showShortToast("定金金额不能超过10位", true);
            } else if (!"".equals(et_alter_total.getText().toString()) && Double.valueOf(et_alter_total.getText().toString().trim()) > Double.valueOf("9999999999.99")) {
                showShortToast("订单总额不能超过10位", true);
            } else if (et_alter_door_number.getText().toString().length() > 15) {
                showShortToast("门牌号不能超过15个字符", true);
            } else if (!"".equals(et_alter_area.getText().toString()) && Double.valueOf(et_alter_area.getText().toString().trim()) > Double.valueOf("9999999999.99")) {
                showShortToast("房屋面积不能超过10位", true);
            } else if (et_alter_remark.getText().toString().length() > 300) {
                showShortToast("备注不能超过300个字", true);
            } else {
                flag = true;
            }
        } else if (orderDetail.getStatue().equals("2")) {
            if (et_alter_money.getText().toString().trim().equals("")) {
                showShortToast("请输入定金金额", true);
            } else if (Double.valueOf(et_alter_money.getText().toString().trim()) > Double.valueOf("9999999999.99")) {
                showShortToast("定金金额不能超过10位", true);
            } else if (et_alter_total.getText().toString().trim().equals("")) {
                showShortToast("请填写订单总额", true);
            } else if (Double.valueOf(et_alter_total.getText().toString().trim()) > Double.valueOf("9999999999.99")) {
                showShortToast("订单总额不能超过10位", true);
            } else if (et_alter_door_number.getText().toString().length() > 15) {
                showShortToast("门牌号不能超过15个字符", true);
            } else if (tv_alter_style.getText().toString().equals("请选择设计风格")) {
                showShortToast("请选择设计风格", true);
            } else if (tv_alter_type.getText().toString().equals("请选择房屋户型")) {
                showShortToast("请选择房屋户型", true);
            } else if (et_alter_area.getText().toString().trim().equals("")) {
                showShortToast("请输入屋面积", true);
            } else if (Double.valueOf(et_alter_area.getText().toString().trim()) > Double.valueOf("9999999999.99")) {
                showShortToast("房屋面积不能超过10位", true);
            } else if (tv_alter_designer.getText().toString().equals("请选择设计师")) {
                showShortToast("请选择设计师", true);
            } else if (et_alter_remark.getText().toString().length() > 300) {
                showShortToast("备注不能超过300个字", true);
            } else {
                flag = true;
            }
        } else {
            // no community chosen yet: require one when address or community text is present
            if (communityId == null || communityId.equals("")) {
                // Example: the address still shows the placeholder and the community name is
                // empty, so nothing was chosen and the save proceeds. Either field showing text
                // without an id blocks it.
                if (!et_alter_address.getText().toString().equals("选择小区自动显示") || !et_alter_home.getText().toString().equals("")) {
                    showShortToast("请确定小区地图位置", true);
                } else {
                    flag = true;
                }
            } else {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public void onStyleListSuccess(List<DesignStyle> datas) {
        // Each call appends to both lists in the same order, and the picker is built over all
        // names collected so far.
        styleList.addAll(datas);
        for (DesignStyle designStyle : datas) {
            styleName.add(designStyle.getText());
        }
        styleTimePicker = new TimePicker(this, 1, styleName, new TimePicker.OnPickerCallBack() {
            @Override
            public void pickerDone(String time, long selectedTime) {
                // The picked text is matched back to its id by name. The loop does not stop at the
                // first match, so with duplicate names the last one's id wins.
                tv_alter_style.setText(time);
                for (DesignStyle designStyle : styleList) {
                    if (designStyle.getText().equals(time)) {
                        orderDetail.setStyleId(designStyle.getId());
                        orderDetail.setStyle(time);
                    }
                }
            }
        });
    }

    @Override
    public void onTypeListSuccess(List<DesignStyle> datas) {
        // Mirrors onStyleListSuccess for house types and writes houseTypeId and houseType on a
        // pick.
        typeList.addAll(datas);
        for (DesignStyle designStyle : datas) {
            typeName.add(designStyle.getText());
        }
        typeTimePicker = new TimePicker(this, 1, typeName, new TimePicker.OnPickerCallBack() {
            @Override
            public void pickerDone(String time, long selectedTime) {
                tv_alter_type.setText(time);
                for (DesignStyle designStyle : typeList) {
                    if (designStyle.getText().equals(time)) {
                        orderDetail.setHouseTypeId(designStyle.getId());
                        orderDetail.setHouseType(time);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result code 500 is handled. Any other result, such as backing out
        // of the designer list, keeps the current designer.
        if (requestCode == 100 && resultCode == 500) {
            tv_alter_designer.setText(data.getStringExtra("desName"));
            orderDetail.setDesignerId(data.getStringExtra("desId"));
            orderDetail.setDesignerName(data.getStringExtra("desName"));
        }
    }

    @Override
    public void onOrderListSuccess(List<Order> datas, String orderNumber) {

    }

    @Override
    public void onOrderDetailSuccess(OrderDetail orderDetail, boolean flag1, boolean flag2, boolean flag3) {

    }

    @Override
    public void onOrderObsoleteSuccess() {
        // On this controller callback, the caller receives result code 300 and the screen closes.
        setResult(300);
        finish();
    }

    @Override
    public void onFailed(String msg) {
        // Controller failures show the message as a toast and leave the form open for another try.
        showShortToast(msg, true);
    }
}
