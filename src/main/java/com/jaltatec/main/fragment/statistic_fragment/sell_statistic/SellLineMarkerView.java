/*
 * A chart marker that, when a point on a line chart is highlighted, finds the item at that point's
 * x position in a SellBusinessStaticsBean. It shows the item's date, amount and ratio as three
 * lines in one TextView. setBean must be called before the marker is first drawn, because
 * refreshContent reads the bean without a null check.
 */
package com.jaltatec.main.fragment.statistic_fragment.sell_statistic;

import android.content.Context;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.main.fragment.statistic_fragment.sell_statistic.bean.SellBusinessStaticsBean;
import com.jaltatec.utils.DebugLog;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * 自定义的切点View
 */

public class SellLineMarkerView extends MarkerView {
    private TextView tvContent;


    /**
     * These hold the values from the latest refreshContent and are exposed through the getters
     * below.
     */
    private String  time,increase,percent;//时间，签单数（金额），环比
    private SellBusinessStaticsBean bean;
    public SellLineMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent=(TextView) findViewById(R.id.tvContent);

    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // When the list is empty, the text and the cached fields keep their earlier values, and
        // the superclass refresh is skipped.
        if (!bean.getBusinessList().isEmpty()){
            DebugLog.i("MPPointF"+bean);
            // The x value is truncated to an int and used as a list index, so entries must be
            // numbered 0 to size-1 in list order.
            time = bean.getBusinessList().get((int) e.getX()).getDateStr();
            increase= bean.getBusinessList().get((int) e.getX()).getAmount()+"";
            percent=bean.getBusinessList().get((int) e.getX()).getMomPecent();
            // Examples: null, "" or "0.0" becomes "--%", "-3.2" becomes "-3.2%", and "12.5"
            // becomes "+12.5%". The value "0" is not matched by this test and becomes "+0%".
            if (percent==null||"".equals(percent)||("0.0").equals(percent)){
                percent  = "--%";
            }else {
                if (percent.contains("-")){
                    percent=percent+"%";
                }else {
                    percent="+"+percent+"%";
                }
            }
            tvContent.setText(time+"\n"+"签单："+increase+"\n"+"环比："+percent);
            super.refreshContent(e, highlight);
        }
    }

    @Override
    public MPPointF getOffset() {
        // Moves the marker left by half its width and up by its full height, so it sits centred
        // above the highlighted point.
        return new MPPointF(  -(getWidth() / 2),-getHeight());
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getIncrease() {
        return increase;
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public SellBusinessStaticsBean getBean() {

        return bean;
    }

    public void setBean(SellBusinessStaticsBean bean) {
        this.bean = bean;
    }
}
