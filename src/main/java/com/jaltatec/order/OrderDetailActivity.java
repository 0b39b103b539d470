/*
 * initData loads the order named by the id extra through OrderController, and onOrderDetailSuccess
 * renders it as label and value rows, then shows the buttons according to three flags. Voiding
 * asks for a reason in a dialog and signing asks for confirmation; both call the controller.
 * Modify opens OrderAlterActivity with the current detail as JSON and reloads when it returns
 * result code 300. A successful void reloads the detail too.
 */
package com.jaltatec.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.order.controller.OrderController;
import com.jaltatec.order.model.Order;
import com.jaltatec.order.model.OrderDetail;
import com.jaltatec.publicview.OptionDialog;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 订单详情（extra "id"）：订单的各项，及按服务器给的三个开关显示的 作废 / 修改 / 签单。
 */
public class OrderDetailActivity extends BaseActivity implements OrderController.OrderCallBack {
    /**
     * Request code for the modify screen; onActivityResult reloads only for this code together
     * with result 300.
     */
    private static final int REQUEST_ALTER = 200;
    private String id;
    /**
     * The latest loaded detail, which is serialized for the modify screen.
     */
    private OrderDetail detail;
    private OrderController orderController;
    private LinearLayout ll_detail;
    private TextView btn_obsolete, btn_alter, btn_sign;

    @Override
    public Object getContentResView() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        findViewById(R.id.img_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.eb_tv_title)).setText("订单详情");
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        btn_obsolete = (TextView) findViewById(R.id.btn_obsolete);
        btn_alter = (TextView) findViewById(R.id.btn_alter);
        btn_sign = (TextView) findViewById(R.id.btn_sign);
        btn_obsolete.setOnClickListener(this);
        btn_alter.setOnClickListener(this);
        btn_sign.setOnClickListener(this);
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        orderController = new OrderController(this);
        showProgressDia();
        orderController.requestOrderDetail(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.btn_obsolete:
                // Inflated with no parent, because the dialog hosts it as its custom view.
                final EditText reason = (EditText) getLayoutInflater().inflate(R.layout.dialog_order_reason, null);
                final OptionDialog obsolete = new OptionDialog(this);
                obsolete.setCustomView(reason);
                obsolete.setNegativeListener("取消", new OptionDialog.OnNegativeListener() {
                    @Override
                    public void onClick(OptionDialog dialog) {
                        dialog.optionDialogDismiss();
                    }
                });
                obsolete.setPositiveListener("作废", new OptionDialog.OnPositiveListener() {
                    @Override
                    public void onClick(OptionDialog dialog) {
                        // The reason must be non-empty after trimming and at most 300 characters;
                        // when a check fails the dialog stays open so the user can correct it.
                        String remark = reason.getText().toString().trim();
                        if (remark.equals("")) {
                            showShortToast("请输入作废原因", true);
                        } else if (remark.length() > 300) {
                            showShortToast("作废原因不能超过300个字", true);
                        } else {
                            dialog.optionDialogDismiss();
                            showProgressDia();
                            orderController.onOrderObsolete(id, remark);
                        }
                    }
                });
                obsolete.show();
                break;
            case R.id.btn_sign:
                View text = getLayoutInflater().inflate(R.layout.dialog_giveup, null);
                OptionDialog sign = new OptionDialog(this);
                sign.setCustomView(text);
                ((TextView) text.findViewById(R.id.tv_info)).setText("确认该订单已签单？");
                sign.setNegativeListener("取消", new OptionDialog.OnNegativeListener() {
                    @Override
                    public void onClick(OptionDialog dialog) {
                        dialog.optionDialogDismiss();
                    }
                });
                sign.setPositiveListener("签单", new OptionDialog.OnPositiveListener() {
                    @Override
                    public void onClick(OptionDialog dialog) {
                        // Signing needs no input, so the dialog closes before the request is sent.
                        dialog.optionDialogDismiss();
                        showProgressDia();
                        orderController.onOrderConfirm(id);
                    }
                });
                sign.show();
                break;
            case R.id.btn_alter:
                // fastjson serializes detail through its getters, so every field, including the
                // ids and the amounts in cents, travels in the orderString extra.
                startActivityForResult(new Intent(this, OrderAlterActivity.class)
                        .putExtra("orderString", JSON.toJSONString(detail)), REQUEST_ALTER);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALTER && resultCode == 300) {
            orderController.requestOrderDetail(id);
        }
    }

    @Override
    public void onOrderDetailSuccess(OrderDetail d, boolean cancel, boolean modify, boolean sign) {
        dismissProgressDia();
        detail = d;
        // Amounts arrive as integer strings in cents and are shown with two decimals: "150000"
        // gives 150000 / 100 = 1500.0, formatted as 1500.00. The total also gets a ¥ prefix.
        DecimalFormat df = new DecimalFormat("##0.00");
        // Status codes -1, 1 and 2 map to voided, deposit received and signed; any other code
        // gives an empty status, which the row loop prints as "-".
        String statue = "-1".equals(d.getStatue()) ? "已作废" : "1".equals(d.getStatue()) ? "已收定金" : "2".equals(d.getStatue()) ? "已签单" : "";
        // Labels and values alternate: each even index holds a label and the odd index after it
        // holds its value.
        String[] rows = {
                "订单状态", statue,
                "客户", d.getCustomerName(),
                "电话", d.getMobile(),
                "下单时间", d.getCreateTime(),
                "定金金额", d.getEarnestMoney().equals("") ? "" : df.format(Double.valueOf(d.getEarnestMoney()) / 100),
                "订单总额", d.getMoney().equals("") ? "" : "¥ " + df.format(Double.valueOf(d.getMoney()) / 100),
                "小区", d.getLivingArea(),
                "地址", d.getAddress(),
                "门牌号", d.getHouseNumber(),
                "房屋面积", d.getAcreage().equals("") ? "" : d.getAcreage() + "㎡",
                "设计风格", d.getStyle(),
                "房屋户型", d.getHouseType(),
                "设计师", d.getDesignerName(),
                "下单人", d.getSignUname(),
                "邀约人", d.getAppointorName(),
                "备注", d.getRemark(),
                "作废原因", d.getVoidRemark()};
        // Cleared first because the same view is refilled on every reload after voiding or
        // modifying.
        ll_detail.removeAllViews();
        // The last pair, the void reason, appears only for voided orders. With 17 pairs
        // rows.length is 34, so otherwise the loop bound is 32 and the last label read is at index
        // 30.
        for (int i = 0; i < rows.length - ("-1".equals(d.getStatue()) ? 0 : 2); i += 2) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_order_detail, ll_detail, false);
            // Each row reads label：value, with an empty value shown as a dash.
            row.setText(rows[i] + "：" + (rows[i + 1].equals("") ? "-" : rows[i + 1]));
            ll_detail.addView(row);
        }
        // Button visibility comes only from the server's flags, not from the status shown.
        btn_obsolete.setVisibility(cancel ? View.VISIBLE : View.GONE);
        btn_alter.setVisibility(modify ? View.VISIBLE : View.GONE);
        btn_sign.setVisibility(sign ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onOrderObsoleteSuccess() {
        // The reload refreshes the status and buttons; the progress dialog from voiding stays up
        // until that reload's callback dismisses it.
        showShortToast("操作成功", true);
        orderController.requestOrderDetail(id);
    }

    @Override
    public void onFailed(String errorMsg) {
        dismissProgressDia();
        showShortToast(errorMsg, true);
    }

    @Override
    public void onOrderListSuccess(List<Order> list, String status) {
    }
}
