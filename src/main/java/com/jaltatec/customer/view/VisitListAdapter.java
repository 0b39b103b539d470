/*
 * Shows one visit record per row, with its time, remark, operator name and a star rating taken
 * from the record's score. A recycled view is reused when one is given, but the four child views
 * are looked up again on every bind.
 */
package com.jaltatec.customer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.customer.modle.Revisit;
import com.jaltatec.utils.DebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitListAdapter extends BaseAdapter {
    private List<Revisit> mCustomer;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Keyed by list position; each value is that record's score parsed as an integer.
     */
    private Map<Integer, Integer> map = new HashMap<Integer, Integer>();

    public VisitListAdapter(Context context, List<Revisit> list) {
        this.mCustomer = list;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        // Parses every score at construction. A null list throws NullPointerException, and a score
        // that is not a plain integer, such as "3.5", throws NumberFormatException before any row
        // is drawn.
        for (int i = 0; i < list.size(); i++) {
            int f = Integer.valueOf(list.get(i).score);
            map.put(i, f);
        }
    }

    @Override
    public int getCount() {
        return mCustomer.size();
    }

    @Override
    public Object getItem(int position) {
        return mCustomer.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_visit_list, null);
        }
        TextView explain = (TextView) convertView.findViewById(R.id.explain);
        TextView genjinren = (TextView) convertView.findViewById(R.id.genjinren);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        RatingBar star = (RatingBar) convertView.findViewById(R.id.star);
        Revisit bean = mCustomer.get(position);
        time.setText(bean.createTime);
        explain.setText(bean.remark);
        genjinren.setText(bean.optorName);
        DebugLog.e("星数=="+bean.score);
        // The score is parsed again, this time as a float, so "4" gives 4.0 stars.
        star.setRating(Float.valueOf(bean.score));
        return convertView;
    }
}
