/*
 * Shows the user's promoters page by page in a pull-to-refresh list. page and list are shared by
 * the list callbacks. Refresh and autoLoginDone restart at page 1, load-more moves to the next
 * page, and a failed load-more moves page back. onListSuccessed replaces the rows on page 1,
 * appends them otherwise, and switches the footer to an end state when a page comes back short.
 */
package com.jaltatec.promote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.publicview.swipelistview.widget.ZListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广管理：我的推广员列表（分页）。
 */
public class MyPromoteAssistantActivity extends BaseActivity implements AssistantController.AssistantListCallback {
    /**
     * Rows asked for per request; fewer than this in a reply means there is no further page.
     */
    private static final int LIMIT = 20;
    private ZListView assistantList;
    private TextView noData;
    private final List<AssistantBean> list = new ArrayList<>();
    private AssistantAdapter adapter;
    private AssistantController controller;
    /**
     * Page of the pending request, starting at 1; the success and failure callbacks read it to
     * decide between replace and append, or whether to roll back.
     */
    private int page = 1;

    @Override
    public Object getContentResView() {
        return R.layout.activity_my_promote_assistant;
    }

    @Override
    public void initView() {
        findViewById(R.id.img_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.eb_tv_title)).setText("推广管理");
        noData = (TextView) findViewById(R.id.assistant_noData);
        assistantList = (ZListView) findViewById(R.id.assistant_list);
        assistantList.setPullRefreshEnable(true);
        assistantList.setPullLoadEnable(true);
        assistantList.setXListViewListener(new ZListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                load();
            }

            @Override
            public void onLoadMore() {
                page++;
                load();
            }
        });
        adapter = new AssistantAdapter();
        assistantList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        addSwipeFinishLayout();
        controller = new AssistantController(this);
        load();
    }

    private void load() {
        controller.requestAssistants(page + "", LIMIT + "");
    }

    @Override
    protected void autoLoginDone() {
        super.autoLoginDone();
        // Restarts from page 1, so the list is replaced when the reply arrives.
        page = 1;
        load();
    }

    @Override
    public void onListSuccessed(List<AssistantBean> beans) {
        // Page 1 starts over; any later page is added after the rows already shown.
        if (page == 1) {
            list.clear();
        }
        list.addAll(beans);
        // With LIMIT 20, a reply of 20 keeps "查看更多" active. A reply of 5 ends paging: type 2 if
        // earlier rows exist, type 3 if the list is still empty.
        if (beans.size() >= LIMIT) {
            assistantList.setPullLoadEnable(true);
        } else {
            assistantList.setPullLoadType(list.isEmpty() ? 3 : 2);
        }
        // The empty-state text shows only when no rows are held at all, not when only the latest
        // page is empty.
        noData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
        assistantList.stopRefresh();
        assistantList.stopLoadMore();
    }

    @Override
    public void onListFailed(String errorMsg) {
        // Rolls back the increment from onLoadMore so a retry repeats the failed page; page never
        // drops below 1.
        if (page > 1) {
            page--;
        }
        assistantList.stopRefresh();
        assistantList.stopLoadMore();
        showShortToast(errorMsg, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_left) {
            finish();
        }
    }

    private class AssistantAdapter extends BaseAdapter {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MyPromoteAssistantActivity.this).inflate(R.layout.item_promote_assistant, parent, false);
            }
            AssistantBean bean = list.get(position);
            ((TextView) convertView.findViewById(R.id.assistant_name)).setText(bean.name);
            ((TextView) convertView.findViewById(R.id.assistant_mobile)).setText(bean.mobile + "  " + bean.createTime.substring(0, 10) + " 加入");
            ((TextView) convertView.findViewById(R.id.assistant_point)).setText(bean.point + " 积分");
            return convertView;
        }
    }
}
