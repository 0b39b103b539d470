/*
 * Fills a list of service conversations from a caller-owned list of ServiceListBean.AaData rows,
 * showing time, name, avatar, content, a red_points marker and a divider. Rows are recycled
 * through a ViewHolders object stored in each view's tag. Taps on the row and on the delete button
 * report the row position to ServiceCallBack and ServiceDelCallBack. The adapter keeps the
 * caller's list reference rather than its own copy of the data, so the caller changes that list
 * and then calls refresh to redraw.
 */
package com.jaltatec.service_message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaltatec.R;
import com.jaltatec.publicview.CircleImageView;
import com.jaltatec.service_message.bean.ServiceListBean;

import java.util.List;

public class ServiceListAdapater extends BaseAdapter {
    Context context;
    List<ServiceListBean.AaData> list;
    ServiceCallBack serviceCallBack;
    ServiceDelCallBack serviceDelCallBack;

    public ServiceListAdapater(Context context, List<ServiceListBean.AaData> list, ServiceCallBack serviceCallBack, ServiceDelCallBack serviceDelCallBack) {
        this.context = context;
        this.list = list;
        this.serviceCallBack = serviceCallBack;
        this.serviceDelCallBack = serviceDelCallBack;
    }

    public void refresh(){
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a given row's id shifts whenever earlier rows are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolders holder = null;
        // A new row is inflated only when no recycled view is offered; otherwise the holder saved
        // in the tag is reused, so every field below must be set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.servicelist_item, null);
            holder = new ViewHolders(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolders) convertView.getTag();
        }
        // Drop the last three characters of the time text
        holder.serviceTime.setText(list.get(position).getTime().substring(0, list.get(position).getTime().length()-3));
        holder.serviceName.setText(list.get(position).getName());
        // A null or empty head URL falls back to the local R.mipmap.eb image, which also replaces
        // any avatar left over in a recycled row.
        if (list.get(position).getHead()!=null && !"".equals(list.get(position).getHead())){
            Glide.with(context).load(list.get(position).getHead()).into(holder.serviceHead);
        }else {
            Glide.with(context).load(R.mipmap.eb).into(holder.serviceHead);
        }
        holder.serviceContent.setText(list.get(position).getContent());
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time; it matches the list index only until
                // the list changes and the view is rebound.
                serviceDelCallBack.onServiceDelClick(position);
            }
        });
        holder.rel_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceCallBack.onServiceClick(position);
            }
        });

        // A red value of 0 shows red_points; any other value hides it.
        if (list.get(position).getRed()==0){
            holder.red_points.setVisibility(View.VISIBLE);
        }else {
            holder.red_points.setVisibility(View.GONE);
        }

        // The last row hides service_line and shows service_line1; the other rows do the reverse,
        // and both branches set both views so a recycled row never keeps the last row's state.
        if (position==list.size()-1){
            holder.serviceLine.setVisibility(View.GONE);
            holder.service_line1.setVisibility(View.VISIBLE);
        }else {
            holder.serviceLine.setVisibility(View.VISIBLE);
            holder.service_line1.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views, looked up once per inflated view instead of on every getView
     * call.
     */
    public class ViewHolders {
        public ViewHolders(View view) {
            serviceContent = (TextView) view.findViewById(R.id.service_content);
            serviceHead = (CircleImageView) view.findViewById(R.id.service_head);
            serviceName = (TextView) view.findViewById(R.id.service_name);
            serviceLine = view.findViewById(R.id.service_line);
            serviceTime = (TextView) view.findViewById(R.id.service_time);
            service_line1 = view.findViewById(R.id.service_line1);
            btnDelete = (Button) view.findViewById(R.id.btnDelete);
            rel_tag = (RelativeLayout) view.findViewById(R.id.rel_tag);
            red_points = (ImageView) view.findViewById(R.id.red_points);
        }
        TextView serviceTime;
        TextView serviceContent;
        CircleImageView serviceHead;
        TextView serviceName;
        View serviceLine;
        View service_line1;
        Button btnDelete;
        RelativeLayout rel_tag;
        ImageView red_points;
    }

    public interface ServiceCallBack{
        void onServiceClick(int position);
    }
    public interface ServiceDelCallBack{
        void onServiceDelClick(int position);
    }
}
