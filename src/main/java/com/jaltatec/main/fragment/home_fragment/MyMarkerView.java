package com.jaltatec.main.fragment.home_fragment;

import android.content.Context;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.main.fragment.home_fragment_control.ChartsBean;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * 首页折线图选中点的提示：日期、签单数和环比
 */
public class MyMarkerView extends MarkerView {
    private TextView tvContent;
    private ChartsBean bean;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        ChartsBean.BusinessListBean item = bean.getBusinessList().get((int) e.getX());
        String percent = item.getMomPecent();
        if (percent == null || "".equals(percent)) {
            percent = "--%";
        } else if (percent.contains("-")) {
            percent = percent + "%";
        } else {
            percent = "+" + percent + "%";
        }
        tvContent.setText(item.getDateStr() + "\n" + "签单：" + item.getAmount() + "\n" + "环比：" + percent);
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    public void setBean(ChartsBean bean) {
        this.bean = bean;
    }
}
