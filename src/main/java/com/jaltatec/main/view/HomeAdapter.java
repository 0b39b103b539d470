/*
 * Backs a grid of home-screen shortcuts from a list of label strings. Each known label picks a
 * fixed icon and, on click, either starts an activity or asks MainActivity to switch fragment. The
 * icon for the 客服消息 label depends on a static flag shared by all instances and set through setTag,
 * so a change shows only in rows built afterwards. The context must be a BaseActivity for the
 * activity shortcuts and a MainActivity for the fragment ones, since startIntent casts it to those
 * types.
 */
package com.jaltatec.main.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.customer.CustomerAllotActivity;
import com.jaltatec.customer.CustomerManagmentActivity;
import com.jaltatec.main.MainActivity;
import com.jaltatec.order.OrderManagementActivity;
import com.jaltatec.promote.MyPromoteAssistantActivity;
import com.jaltatec.quote.ShortCutQuoteActivity;
import com.jaltatec.service_message.ServiceListActivity;
import com.jaltatec.team.TeamManagmentActivity;
import com.jaltatec.utils.DebugLog;

import java.util.List;

public class HomeAdapter extends BaseAdapter {
    private List<String> homeGroups;
    private Context mContext;
    /**
     * Being static, one value serves every adapter. A value of 1 picks mIcons[11] and 0 picks
     * mIcons[10]; any other value leaves the layout's own image.
     */
    private static int tag = 0; //观察客服是否有新消息的标识

    //客服信息按钮无新信息,有新信息
    private int[] mIcons = {
            R.mipmap.team_manager,//团队管理
            R.mipmap.customer_manager,//客户管理
            R.mipmap.customer_distribution,//客户分配
            R.mipmap.extension_managment,//推广管理
            R.mipmap.order_manage,//订单管理
            R.mipmap.xiaoshoutongji,//销售统计
            R.mipmap.huiyuantongji,//会员统计
            R.mipmap.wangzhanyunying,//网站运营
            R.mipmap.kehuhuaxiang,//客户画像
            R.mipmap.kuaijiebaojia,//快捷报价
            R.mipmap.kefuxiaoxi1,//客服消息无新消息
            R.mipmap.kefuxiaoxi//客服消息有新消息
    };
    /**
     * The list is kept by reference, and getCount and getView read it directly each time.
     */
    public HomeAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.homeGroups = data;
        DebugLog.e("homeGroups==" + homeGroups);
    }

    /**
     * Only stores the value; rows already on screen keep their icon until getView runs again for
     * them.
     */
    public static void setTag(int i) {
        tag = i;
    }

    @Override
    public int getCount() {
        return homeGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return homeGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each row gets
        // fresh views and a fresh click listener.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.home_grid_item_image);
        TextView txetTextView = (TextView) view.findViewById(R.id.home_grid_item_text);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        // A null label leaves the row with no text, no icon change and no click handler.
        if(homeGroups.get(position)!= null ) {
            // Labels are matched to mIcons by exact string equality. A label outside this chain
            // still gets its text and click listener but keeps the layout's image.
            if ("团队管理".equals(homeGroups.get(position))) {
                imageView.setImageResource(mIcons[0]);
            } else if ("客户管理".equals(homeGroups.get(position))) {
                imageView.setImageResource(mIcons[1]);
            } else if ("客户分配".equals(homeGroups.get(position))) {
                imageView.setImageResource(mIcons[2]);
            } else if ("推广管理".equals(homeGroups.get(position))) {
                imageView.setImageResource(mIcons[3]);
            } else if ("订单管理".equals(homeGroups.get(position))) {
                imageView.setImageResource(mIcons[4]);
            } else if ("销售统计".equals(homeGroups.get(position))) {
                imageView.setImageResource(mIcons[5]);
            } else if ("会员统计".equals(homeGroups.get(position))) {
                imageView.setImageResource(mIcons[6]);
            } else if ("网站运营".equals(homeGroups.get(position))) {
                imageView.setImageResource(mIcons[7]);
            } else if ("客户画像".equals(homeGroups.get(position))) {
                imageView.setImageResource(mIcons[8]);
            } else if ("快捷报价".equals(homeGroups.get(position))) {
                imageView.setImageResource(mIcons[9]);
            } else if ("客服消息".equals(homeGroups.get(position))) {
                if (tag == 1) {
                    imageView.setImageResource(mIcons[11]);
                } else if(tag == 0){
                    imageView.setImageResource(mIcons[10]);
                }
            }
            txetTextView.setText(homeGroups.get(position));

            // The listener looks up the label again at click time using the captured position, so
            // it acts on whatever the list holds at that index then.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startIntent(homeGroups.get(position));
                }
            });
        }
        return view;
    }

    /**
     * 根据条目类型判断决定不同的操作
     * @param id
     */
    private void startIntent(String id) {
        // Handles the same labels as getView. Seven start an activity through a BaseActivity cast,
        // four pass an index to MainActivity.changeFragment, and any other label does nothing. A
        // context of the wrong type makes the cast throw ClassCastException.
        switch (id) {
            case "团队管理"://团队管理
                ((BaseActivity) mContext).startActivity(new Intent(mContext, TeamManagmentActivity.class));
                break;
            case "客户管理"://客户管理
                ((BaseActivity) mContext).startActivity(new Intent(mContext, CustomerManagmentActivity.class));
                break;
            case "客户分配"://客户分配
                ((BaseActivity) mContext).startActivity(new Intent(mContext, CustomerAllotActivity.class));
                break;
            case "推广管理"://推广管理
                ((BaseActivity) mContext).startActivity(new Intent(mContext, MyPromoteAssistantActivity.class));
                break;
            case "订单管理"://订单管理
               ((BaseActivity) mContext).startActivity(new Intent(mContext, OrderManagementActivity.class));
                break;
            case "销售统计"://销售统计
                ((MainActivity) mContext).changeFragment(1);
                break;
            case "会员统计"://会员统计
                ((MainActivity) mContext).changeFragment(3);
                break;
            case "网站运营"://网站运营
                ((MainActivity) mContext).changeFragment(2);
                break;
            case "客户画像"://客户画像
                ((MainActivity) mContext).changeFragment(4);
                break;
            case "快捷报价"://快捷报价
                Intent intent = new Intent(mContext, ShortCutQuoteActivity.class);
                ((BaseActivity) mContext).startActivity(intent);
                break;
            case "客服消息"://客服消息
                Intent intent2 = new Intent(mContext, ServiceListActivity.class);
                ((BaseActivity) mContext).startActivity(intent2);
                break;
        }

    }

}
