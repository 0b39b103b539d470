/*
 * Books a customer into a shop, or changes that booking. initData loads the shop list, and
 * onListSuccessed turns it into a one-column picker. Picking a shop sets shopId. A receptionist of
 * that shop is then chosen in ChoosePersonListActivity and comes back through onActivityResult as
 * personId. Submitting checks shop, person and remark length, then sends the request with the
 * userId extra. onAppointSuccessed closes the page. shopId and personId are the shared selection
 * state: an empty string means nothing is chosen yet.
 */
package com.jaltatec.customer;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.customer.controller.ShopController;
import com.jaltatec.customer.modle.Person;
import com.jaltatec.customer.modle.Shop;
import com.jaltatec.utils.KeyBoardUtils;
import com.jaltatec.utils.timepicker.TimePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约门店 / 修改预约（extras title、userId = 客户 id）：选门店，再选该门店的接待人员，备注不超过 300 字，提交。
 */
public class ReservationsDoorActivity extends BaseActivity implements ShopController.ShopListCallback,
        ShopController.AppointShopCallback {
    /**
     * Links the receptionist picker started in onClick to its result in onActivityResult.
     */
    private static final int REQUEST_PERSON = 1001;
    private TextView shop, person;
    private EditText remark;
    private ShopController mShopController;
    /**
     * Replaced by each shop-list reply. The picker callback uses the picked index to look up the
     * shop id here.
     */
    private List<Shop> mShops = new ArrayList<>();
    /**
     * Null until the shop list arrives. Until then, tapping the shop row does nothing.
     */
    private TimePicker mShopPicker;
    private String shopId = "";
    private String personId = "";

    @Override
    public Object getContentResView() {
        return R.layout.activity_reservations_door;
    }

    @Override
    public void initView() {
        findViewById(R.id.img_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.eb_tv_title)).setText(getIntent().getStringExtra("title"));
        TextView submit = (TextView) findViewById(R.id.eb_tv_right);
        submit.setText("提交");
        submit.setOnClickListener(this);
        shop = (TextView) findViewById(R.id.shop);
        person = (TextView) findViewById(R.id.person);
        remark = (EditText) findViewById(R.id.remark);
        findViewById(R.id.rl_shop).setOnClickListener(this);
        findViewById(R.id.rl_person).setOnClickListener(this);
    }

    @Override
    public void initData() {
        mShopController = new ShopController(this, this);
        // The shop list is requested only when checkNetWork returns false. Otherwise the picker is
        // never built and no shop can be chosen on this visit.
        if (!checkNetWork(false)) {
            mShopController.requestShopList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                KeyBoardUtils.closeKeybord(remark, this);
                finish();
                break;
            case R.id.rl_shop:
                if (mShopPicker != null) {
                    mShopPicker.show(v);
                }
                break;
            case R.id.rl_person:
                // The receptionist list is filtered by shopid, so a shop must be chosen before
                // that list can open.
                if (shopId.isEmpty()) {
                    showCToast("请先选择门店");
                    break;
                }
                Intent intent = new Intent(this, ChoosePersonListActivity.class);
                intent.putExtra("title", "选择接待人员");
                intent.putExtra("type", "1");
                intent.putExtra("shopid", shopId);
                startActivityForResult(intent, REQUEST_PERSON);
                break;
            case R.id.eb_tv_right:
                KeyBoardUtils.closeKeybord(remark, this);
                // When checkNetWork(true) returns true, the submit is dropped before any
                // validation.
                if (checkNetWork(true)) {
                    return;
                }
                if (shopId.isEmpty()) {
                    showCToast("请选择门店");
                } else if (personId.isEmpty()) {
                    showCToast("请选择接待人员");
                } else if (remark.getText().toString().length() > 300) {
                    showCToast("备注不能超过300个字");
                } else {
                    mShopController.requestAppointShop(shopId, getIntent().getStringExtra("userId"), personId, remark.getText().toString());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERSON && resultCode == RESULT_OK && data != null) {
            // The picker returns the chosen Person under the "person" extra. The code uses its id
            // for the request and its staffname for display.
            Person p = (Person) data.getSerializableExtra("person");
            personId = p.id;
            person.setText(p.staffname);
        }
    }

    @Override
    public void onListSuccessed(List<Shop> shops) {
        mShops = shops;
        List<String> names = new ArrayList<>();
        for (Shop s : shops) {
            names.add(s.name);
        }
        // TimePicker is used here as a list picker over the shop names. In the callback, the code
        // reads the second argument as the index into mShops and the first as the shown name.
        mShopPicker = new TimePicker(this, 1, names, new TimePicker.OnPickerCallBack() {
            @Override
            public void pickerDone(String timeString, long timeInMillis) {
                String id = mShops.get((int) timeInMillis).id;
                // 换了门店，原来选的接待人员不再属于它
                if (!id.equals(shopId)) {
                    personId = "";
                    person.setText("");
                }
                shopId = id;
                shop.setText(timeString);
            }
        });
    }

    @Override
    public void onListFailed(String errorMsg) {
        showCToast(errorMsg);
    }

    @Override
    public void onAppointSuccessed(String message) {
        showCToast(message);
        finish();
    }

    @Override
    public void onAppointFailed(String errorMsg) {
        showCToast(errorMsg);
    }
}
