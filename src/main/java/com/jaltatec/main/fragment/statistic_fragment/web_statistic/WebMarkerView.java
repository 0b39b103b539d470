/*
 * Chart marker that shows the date, the value and the change for the highlighted point of a line
 * chart. Both setBean and setTextTag must be called before it is shown, since refreshContent reads
 * both without null checks. The tag, "uv", "pv" or "time", picks which metric of the bean's small
 * data list is displayed.
 */
package com.jaltatec.main.fragment.statistic_fragment.web_statistic;

import android.content.Context;
import android.widget.TextView;

import com.jaltatec.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class WebMarkerView extends MarkerView {
    private String textTag;
    private TextView tvContent;
    private WebsiteStataicsBean bean;
    private String percent;
    private String time;
    private String increase;
    private String name;

    public WebMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry's x, truncated to an int, indexes the small data list; a tag other than the
        // three known ones leaves the fields from the previous call in place.
        if (textTag.equals("uv")) {
            percent = bean.getSmallData().get((int) e.getX()).getUvMonpecent();
            time = bean.getSmallData().get((int) e.getX()).getDateStr();
            increase = bean.getSmallData().get((int) e.getX()).getUv() + "";
            name = "UV";
        } else if (textTag.equals("pv")) {
            percent = bean.getSmallData().get((int) e.getX()).getPvMonpecent();
            time = bean.getSmallData().get((int) e.getX()).getDateStr();
            increase = bean.getSmallData().get((int) e.getX()).getPv() + "";
            name = "PV";
        } else if (textTag.equals("time")) {
            percent = bean.getSmallData().get((int) e.getX()).getAtMonpecent();
            time = bean.getSmallData().get((int) e.getX()).getDateStr();
            // An average of "03:25" becomes 03'25" by replacing the colon and appending a double
            // quote.
            increase = bean.getSmallData().get((int) e.getX()).getAverageTime().replace(":", "'") + "\"";
            name = "时长";
        }

        // Examples: null or "" shows "--%", "-3.2" shows "-3.2%", "12.5" shows "+12.5%".
        if (percent == null || percent.equals("")) {
            percent = "--%";
        } else {
            if (percent.contains("-")) {
                percent = percent + "%";
            } else {
                percent = "+" + percent + "%";
            }
        }
        // The text is set before calling super because MarkerView.refreshContent measures and lays
        // out the view, so the marker's size then fits the new text.
        tvContent.setText(time + "\n" + name + ":" + increase + "\n环比：" + percent);
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moves the marker left by half its width and up by its full height, so it sits centered
        // above the touched point.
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

    public WebsiteStataicsBean getBean() {
        return bean;
    }

    public void setBean(WebsiteStataicsBean bean) {
        this.bean = bean;
    }

    public void setTextTag(String textTag) {
        this.textTag = textTag;
    }
}
