/*
 * Chart marker that shows the date and two counts for a highlighted bar, taken from the bean
 * passed in through setData. refreshContent uses the entry's x value, truncated to an int, as an
 * index into the bean's marketing data list, so setData must be called before any highlight and x
 * values must match list positions.
 */
package com.jaltatec.main.fragment.statistic_fragment.web_statistic;

import android.content.Context;
import android.widget.TextView;

import com.jaltatec.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class WebBarChartMarkerView extends MarkerView {
    private WebsiteStataicsBean websiteStataicsBeans;
    private TextView content;
    private String timeStr, applyNum, partNum;

    public WebBarChartMarkerView(Context context, int layoutResource) {

        super(context, layoutResource);
        content = (TextView) findViewById(R.id.tvContent);

    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);


        // For example, an x of 2.0 reads element 2, the third day; an x past the end of the list
        // throws.
        timeStr = websiteStataicsBeans.getMarketingData().get((int) e.getX()).getDateStr();
        applyNum = websiteStataicsBeans.getMarketingData().get((int) e.getX()).getArrive() + "";
        partNum = websiteStataicsBeans.getMarketingData().get((int) e.getX()).getJoin() + "";
        // Shows three lines: the date, the arrived count and the joined count.
        content.setText(timeStr + "\n到达客户:" + applyNum + "\n参与客户:" + partNum);

    }

    public void setData(WebsiteStataicsBean websiteStataicsBean) {
        this.websiteStataicsBeans = websiteStataicsBean;
    }

    public TextView getContent() {
        return content;
    }

    public void setContent(TextView content) {
        this.content = content;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }

    public String getPartNum() {
        return partNum;
    }

    public void setPartNum(String partNum) {
        this.partNum = partNum;
    }
}
