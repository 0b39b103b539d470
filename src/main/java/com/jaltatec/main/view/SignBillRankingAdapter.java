/*
 * Shows team ranking rows in a list view, one TeamDataDetailListBean per row, using
 * item_sign_bill_ranking. The rank shown is the list position plus one, so the caller must hand
 * over the list already sorted. The list is held by reference, so changes to it show after a
 * refresh.
 */
package com.jaltatec.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.main.modle.TeamSignBillDetailBean;

import java.util.List;

/**
 * 团队签单排行：名次、团队、签单数、签单金额（万元）。
 */
public class SignBillRankingAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<TeamSignBillDetailBean.TeamDataDetailListBean> mList;

    public SignBillRankingAdapter(Context context, List<TeamSignBillDetailBean.TeamDataDetailListBean> list) {
        this.mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is shared with SubBranchRankingAdapter; a recycled row keeps its views
            // and gets all four texts set again.
            convertView = inflater.inflate(R.layout.item_sign_bill_ranking, parent, false);
        }
        // E.g. position 0, amount 3 and money "12.5" give "1", "3单" and "12.5万"; money is joined
        // as text, not converted.
        TeamSignBillDetailBean.TeamDataDetailListBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_rank)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.tv_rank_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_rank_order)).setText(bean.getAmount() + "单");
        ((TextView) convertView.findViewById(R.id.tv_rank_money)).setText(bean.getMoney() + "万");
        return convertView;
    }
}
