/*
 * MPAndroidChart marker that appears when a chart point is highlighted. It looks up the matching
 * entry of the bean's new-member list by the point's x value, then shows that entry's date, new
 * count and formatted change percent on three lines. The marker is drawn centred above the point,
 * and setBean must be called before any highlight happens.
 */
package com.jaltatec.main.fragment.statistic_fragment.web_statistic;

import android.content.Context;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.main.modle.AddMemberChartsBean;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MemberMarkerView extends MarkerView {

    private TextView tvContent;

    private String percent;
    private String increase;
    private String time;
    private AddMemberChartsBean bean;

    public MemberMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The x value is truncated to int and used as a list index, so entries must be plotted at
        // x = 0, 1, 2 and so on. For example, x = 3.0 reads the fourth item in the list.
        percent = bean.getNewlyMemberList().get((int) e.getX()).getMomPecent();
        time = bean.getNewlyMemberList().get((int) e.getX()).getDateStr();
        increase = bean.getNewlyMemberList().get((int) e.getX()).getAmount() + "";
        // A missing or empty value becomes --%. A value containing a minus sign just gets %
        // appended (-4.2 becomes -4.2%), and any other value gets a plus prefix (4.2 becomes
        // +4.2%).
        if (percent == null || percent.equals("")) {
            percent = "--%";
        } else {
            if (percent.contains("-")) {
                percent = percent + "%";

            } else {
                percent = "+" + percent + "%";
            }
        }
        tvContent.setText(time + "\n新增：" + increase + "\n环比：" + percent);

        // The superclass call comes after setText so that the marker is measured and laid out with
        // the new text in place.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally and puts its bottom edge on the point. For example, a
        // 200×80 view gets the offset (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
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

    public AddMemberChartsBean getBean() {
        return bean;
    }

    public void setBean(AddMemberChartsBean bean) {
        this.bean = bean;
    }
}
