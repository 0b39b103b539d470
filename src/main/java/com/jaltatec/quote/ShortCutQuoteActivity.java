/*
 * Lets the user pick a decoration style from a grid and enter a floor area, then asks
 * ShortCutQuoteController for a price range and adds each answer as a row in a reference quote
 * list. initView binds both adapters to empty lists and initData starts the style download.
 * Results come back through the ShortCutQuoteCallBack methods, which fill those same list objects.
 * The chosen style is kept in styleCode and styleName, and a copy taken when the request is sent
 * is what ends up in each quote row.
 */
package com.jaltatec.quote;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.quote.controller.ShortCutQuoteController;
import com.jaltatec.quote.model.ReferenceQuoteBean;
import com.jaltatec.quote.model.StyleListBean;
import com.jaltatec.quote.view.ReferenceQuoteAdapter;
import com.jaltatec.quote.view.StyleAdapter;
import com.jaltatec.utils.DebugLog;
import com.jaltatec.utils.EditTextUtils;
import com.jaltatec.view.MyGridView;
import com.jaltatec.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷报价
 */
public class ShortCutQuoteActivity extends BaseActivity implements ShortCutQuoteController.ShortCutQuoteCallBack {
    private MyGridView gv_style; //风格
    private EditText et_home_area;  //房屋面积
    private Button btn_get_quote; //获取报价
    private LinearLayout ll_quote;  //参考报价列表

    /**
     * Shared with styleAdapter, so it must be filled in place with addAll; replacing the reference
     * would leave the adapter showing the old list.
     */
    private List<StyleListBean.CmsStyleListBean> mList;
    /**
     * Each successful price request adds one row here, and isCheck also scans it to block a repeat
     * request.
     */
    private List<ReferenceQuoteBean> referenceQuoteList;
    private NoScrollListView lv_reference_quote;

    private StyleAdapter styleAdapter;
    private ReferenceQuoteAdapter referenceQuoteAdapter;

    private ShortCutQuoteController shortCutQuoteController;

    /**
     * Starts as an empty string rather than null, so isCheck can call equals on it before any
     * style is chosen; empty means nothing is selected yet.
     */
    private String styleCode = "";
    private String styleName;

    // Style and area as sent with the last getPrice request.
    private String requestStyleCode;
    private String requestStyleName;
    private String requestArea;

    @Override
    public Object getContentResView() {
        return R.layout.activity_shortcut_quote;
    }

    @Override
    public void initView() {
        TextView mtitle = (TextView) findViewById(R.id.eb_tv_title);
        mtitle.setText("快捷报价");
        mtitle.setVisibility(View.VISIBLE);
        ImageButton img_left = (ImageButton) findViewById(R.id.img_left);
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(this);

        //风格
        gv_style = (MyGridView) findViewById(R.id.gv_style);

        //房屋面积
        et_home_area = (EditText) findViewById(R.id.et_home_area);
        //获取报价
        btn_get_quote = (Button) findViewById(R.id.btn_get_quote);
        btn_get_quote.setOnClickListener(this);

        //参考报价列表
        ll_quote = (LinearLayout) findViewById(R.id.ll_quote);

        //风格列表
        mList = new ArrayList<>();
        styleAdapter = new StyleAdapter(this, mList);
        gv_style.setAdapter(styleAdapter);

        //参考报价列表
        lv_reference_quote = (NoScrollListView) findViewById(R.id.lv_reference_quote);

        //参考报价列表
        referenceQuoteList = new ArrayList<>();
        referenceQuoteAdapter = new ReferenceQuoteAdapter(this, referenceQuoteList);
        lv_reference_quote.setAdapter(referenceQuoteAdapter);


        //输入框动态判断输入内容
        EditTextUtils.setPricePoint(et_home_area);

        initListener();
    }

    private void initListener() {
        /**
         * 风格点击事件
         */
        gv_style.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag before setting the tapped one, so at most one style is marked
                // as chosen at a time.
                for (StyleListBean.CmsStyleListBean bean : mList) {
                    bean.setChoice(false);
                }
                mList.get(position).setChoice(true);
                styleAdapter.notifyDataSetChanged();

                // The position indexes mList directly, which holds because the grid's adapter was
                // built on this same list.
                styleCode = mList.get(position).getCode();
                styleName = mList.get(position).getName();

                DebugLog.e("风格代码==" + styleCode);
            }
        });
    }

    @Override
    public void initData() {
        // The controller reports back to this activity through ShortCutQuoteCallBack, so it must
        // exist before getStyleList or getPrice is called.
        shortCutQuoteController = new ShortCutQuoteController(this);
        shortCutQuoteController.getStyleList();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left: //左上角返回键
                finish();
                break;
            case R.id.btn_get_quote:    //获取报价
                // The values are copied into the request fields only after the checks pass, and
                // onGetPriceSuccess reads them back from there.
                if (isCheck()) {
                    requestStyleCode = styleCode;
                    requestStyleName = styleName;
                    requestArea = et_home_area.getText().toString();
                    shortCutQuoteController.getPrice(requestStyleCode, requestArea);
                }
                break;
        }
    }

    private boolean isCheck() {
        // Checks run in order and stop at the first failure. For example, no style and an empty
        // area give the combined message, a chosen style with "  " as the area gives the area
        // message, and "12345678901" (11 characters) gives the length message.
        if (styleCode.equals("") && et_home_area.getText().toString().trim().equals("")) {
            showShortToast("请填写装修风格和面积", true);
            return false;
        } else if (styleCode.equals("")) {
            showShortToast("请选择期望装修风格", true);
            return false;
        } else if (et_home_area.getText().toString().trim().equals("")) {
            showShortToast("请输入面积", true);
            return false;
        } else if (et_home_area.getText().toString().trim().length() > 10) {
            showShortToast("请输入不超过10个字", true);
            return false;
        }
        // A style and area pair already in the list returns false with no toast, so the button
        // does nothing. Here the area is compared untrimmed, so "80" and "80 " count as different.
        for (int i = 0; i < referenceQuoteList.size(); i++) {
            if (referenceQuoteList.get(i).getStyleCode().equals(styleCode) && referenceQuoteList.get(i).getArea().equals(et_home_area.getText().toString())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onStyleListSuccess(StyleListBean bean) {
        // Appends rather than replaces, so the items from every successful call stay in mList.
        mList.addAll(bean.getCmsStyleList());
        styleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetPriceSuccess(String minPrice, String maxPirce) {
        // Style and area are the values recorded when the request was sent, so changing them
        // in between does not alter the row.
        ll_quote.setVisibility(View.VISIBLE);
        // Builds one row per successful reply; no code here removes rows, so the list grows for
        // the life of the screen.
        ReferenceQuoteBean bean = new ReferenceQuoteBean();

        bean.setStyleCode(requestStyleCode);
        bean.setStyleName(requestStyleName);
        bean.setArea(requestArea);
        bean.setMinPrice(minPrice);
        bean.setMaxPirce(maxPirce);

        referenceQuoteList.add(bean);
        referenceQuoteAdapter.notifyDataSetChanged();
    }

    @Override
    public void onQuoteFailed(String errorMsg) {
        // Shows both the server's status message and the fixed network error text from the
        // controller.
        showShortToast(errorMsg, true);
    }
}
