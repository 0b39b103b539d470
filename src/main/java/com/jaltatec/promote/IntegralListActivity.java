/*
 * Shows the paged point records for review and lets the user approve one. page and list are shared
 * by all the callbacks. Refresh and autoLoginDone reset page to 1, load-more increments it, and
 * onListSuccessed replaces the list on page 1 or appends to it otherwise. onListFailed steps page
 * back, so the next load-more asks for the same page again. Approval goes through the controller,
 * and on success only that row's bean is updated and redrawn, with no reload.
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
 * 积分审核：推广员的积分记录（分页），待审核的一条点“通过”即审核通过。
 */
public class IntegralListActivity extends BaseActivity implements IntegralController.IntegralCallback {
    /**
     * Page size sent to the server; a reply shorter than this is treated as the last page.
     */
    private static final int LIMIT = 20;
    private ZListView integralList;
    private TextView noData;
    private final List<IntegralBean> list = new ArrayList<>();
    private IntegralAdapter adapter;
    private IntegralController controller;
    /**
     * Page of the request in flight, starting at 1; it is set before load() so onListSuccessed can
     * tell whether to replace or append.
     */
    private int page = 1;

    @Override
    public Object getContentResView() {
        return R.layout.activity_integral_list;
    }

    @Override
    public void initView() {
        findViewById(R.id.img_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.eb_tv_title)).setText("积分审核");
        noData = (TextView) findViewById(R.id.integral_noData);
        integralList = (ZListView) findViewById(R.id.integral_list);
        integralList.setPullRefreshEnable(true);
        integralList.setPullLoadEnable(true);
        integralList.setXListViewListener(new ZListView.IXListViewListener() {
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
        adapter = new IntegralAdapter();
        integralList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        addSwipeFinishLayout();
        controller = new IntegralController(this);
        load();
    }

    private void load() {
        controller.requestPointChecks(page + "", LIMIT + "");
    }

    @Override
    protected void autoLoginDone() {
        super.autoLoginDone();
        page = 1;
        load();
    }

    @Override
    public void onListSuccessed(List<IntegralBean> beans) {
        // Clearing only for page 1 stops a refresh from duplicating rows while later pages add to
        // the end.
        if (page == 1) {
            list.clear();
        }
        list.addAll(beans);
        // A full page, such as 20 of 20, keeps load-more on. A short page ends it: type 3 when the
        // whole list is empty, type 2 otherwise. For example, 7 rows on page 1 show the last-page
        // text.
        if (beans.size() >= LIMIT) {
            integralList.setPullLoadEnable(true);
        } else {
            integralList.setPullLoadType(list.isEmpty() ? 3 : 2);
        }
        noData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
        // Both stop calls run whichever gesture started the request, because ZListView ignores the
        // one that is not in progress.
        integralList.stopRefresh();
        integralList.stopLoadMore();
    }

    @Override
    public void onListFailed(String errorMsg) {
        // Undoes the onLoadMore increment: a failed page 3 sets page back to 2, so the next
        // load-more requests 3 again. A failed page 1 stays at 1.
        if (page > 1) {
            page--;
        }
        integralList.stopRefresh();
        integralList.stopLoadMore();
        showShortToast(errorMsg, true);
    }

    @Override
    public void onApplySuccessed(IntegralBean bean) {
        // Setting state to 1 makes the adapter hide this row's button and show its approved label
        // on the next bind.
        bean.state = 1;
        adapter.notifyDataSetChanged();
        showShortToast("审核通过", true);
    }

    @Override
    public void onApplyFailed(String errorMsg) {
        showShortToast(errorMsg, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_left) {
            finish();
        }
    }

    private class IntegralAdapter extends BaseAdapter {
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
                convertView = LayoutInflater.from(IntegralListActivity.this).inflate(R.layout.item_integral, parent, false);
            }
            final IntegralBean bean = list.get(position);
            ((TextView) convertView.findViewById(R.id.integral_name)).setText(bean.name + "  +" + bean.point + " 积分");
            ((TextView) convertView.findViewById(R.id.integral_reason)).setText(bean.reason + "  " + bean.createTime);
            TextView state = (TextView) convertView.findViewById(R.id.integral_state);
            View apply = convertView.findViewById(R.id.integral_apply);
            // Only state 1 counts as approved; any other value, including 0, shows the approve
            // button.
            state.setVisibility(bean.state == 1 ? View.VISIBLE : View.GONE);
            apply.setVisibility(bean.state == 1 ? View.GONE : View.VISIBLE);
            // A new listener is set on each bind because convertView may be recycled from another
            // row; it captures this row's bean.
            apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.apply(bean);
                }
            });
            return convertView;
        }
    }
}
