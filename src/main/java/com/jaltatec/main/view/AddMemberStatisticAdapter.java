package com.jaltatec.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.main.modle.MemberDetailListBean;

import java.util.List;

/**
 * Lists member statistics, one row per element, except that the last position is always drawn as
 * the tip row.
 */
public class AddMemberStatisticAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater inflater;
	private List<MemberDetailListBean.AaDataBean> mList;
	public AddMemberStatisticAdapter(Context mContext,List<MemberDetailListBean.AaDataBean> mList){
		this.mContext = mContext;
		this.mList = mList;
		inflater = LayoutInflater.from(mContext);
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

	final int TYPE_1 = 0;//正常ITEM
	final int TYPE_2 = 1;// 重点提醒

	/**
	 * The last position returns TYPE_2, so the final element's figures are never shown; a
	 * one-element list shows only the tip.
	 */
	@Override
	public int getItemViewType(int position) {//根据不同位置返回不同类型，让系统根据position去复用convertView

		if(position == mList.size()-1){
			return TYPE_2;
		}
		return TYPE_1;



	}
	/**
	 * This must cover both TYPE_1 and TYPE_2. ListView recycles views per type and requires every
	 * returned type to be below this count.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ViewHolder2 holder2 = null;


		int type = getItemViewType(position);

		if(convertView == null){

			inflater = LayoutInflater.from(mContext);
			switch (type) {
				case TYPE_1:
					convertView = inflater.inflate(R.layout.item_add_member_statistic, null);
					holder = new ViewHolder();
					holder.tv_add_member_total = (TextView) convertView.findViewById(R.id.tv_add_member_total);
					holder.tv_add_member = (TextView) convertView.findViewById(R.id.tv_add_member);
					holder.tv_add_member_promote = (TextView) convertView.findViewById(R.id.tv_add_member_promote);
					holder.tv_add_member_time = (TextView) convertView.findViewById(R.id.tv_add_member_time);

					convertView.setTag(holder);
					break;

				case TYPE_2:
					convertView = inflater.inflate(R.layout.item_add_member_tip, null);
					holder2 = new ViewHolder2();
					holder2.tv_tip = (TextView) convertView.findViewById(R.id.tv_tip);
					convertView.setTag(holder2);
					break;
			}
		}else {
			// A recycled view always comes from the same type, so the tag cast matches the layout
			// that was inflated for that type.
			switch (type) {

				case TYPE_1:
					holder = (ViewHolder) convertView.getTag();
					break;
				case TYPE_2:
					holder2 = (ViewHolder2) convertView.getTag();
					break;
			}
		}

		switch (type) {

			case TYPE_1:
				holder.tv_add_member_total.setText(String.valueOf(mList.get(position).getCumulative()));
				holder.tv_add_member.setText(String.valueOf(mList.get(position).getNewly()));
				holder.tv_add_member_promote.setText(String.valueOf(mList.get(position).getNewlySpread()));
				// dateStr must be at least 10 characters long, or substring throws
				// StringIndexOutOfBoundsException. For example, "yyyy-MM-dd" becomes "MM/dd" from
				// characters 5–6 and 8–9.
				holder.tv_add_member_time.setText(mList.get(position).getDateStr().substring(5,7)+"/"+mList.get(position).getDateStr().substring(8,10));
				break;
			// The tip row's text comes from its layout, so nothing is bound per position.
			case TYPE_2:

				break;
		}
		return convertView;
	}


	public class ViewHolder{
		TextView tv_add_member_total;
		TextView tv_add_member;
		TextView tv_add_member_promote;
		TextView tv_add_member_time;
	}

	public class ViewHolder2{
		TextView tv_tip;
	}






}
