/*
 * Lists the current user's team members page by page in a pull-to-refresh ZListView. Refresh
 * resets page to 1 and load-more raises it by one; each load asks TeamController for that page of
 * LIMIT rows, and the answer comes back through onListSuccessed or onListFailed. Page 1 replaces
 * the shared list and later pages append to it, and TeamAdapter draws straight from that list.
 * Tapping a row opens StaffDetailsActivity with that member's id.
 */
package com.jaltatec.team;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.publicview.swipelistview.widget.ZListView;
import com.jaltatec.team.controller.TeamController;
import com.jaltatec.team.modle.Team;
import com.jaltatec.team.staff.StaffDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队管理：下属员工列表（分页），点一人看员工详情。
 */
public class TeamManagmentActivity extends BaseActivity implements TeamController.TeamListCallback {
    /**
     * Page size; a page shorter than this is taken as the last one.
     */
    private static final int LIMIT = 20;
    private ZListView teamList;
    private TextView noData;
    private final List<Team> list = new ArrayList<>();
    private TeamAdapter adapter;
    private TeamController controller;
    /**
     * 1-based number of the page most recently requested.
     */
    private int page = 1;

    @Override
    public Object getContentResView() {
        return R.layout.activity_team_managment;
    }

    @Override
    public void initView() {
        findViewById(R.id.img_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.eb_tv_title)).setText("团队管理");
        noData = (TextView) findViewById(R.id.team_noData);
        teamList = (ZListView) findViewById(R.id.team_list);
        teamList.setPullRefreshEnable(true);
        teamList.setPullLoadEnable(true);
        teamList.setXListViewListener(new ZListView.IXListViewListener() {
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
        teamList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表有下拉头，数据下标是 position - 1
                if (position < 1 || position > list.size()) {
                    return;
                }
                Intent intent = new Intent(TeamManagmentActivity.this, StaffDetailsActivity.class);
                intent.putExtra("id", list.get(position - 1).id);
                startActivity(intent);
            }
        });
        adapter = new TeamAdapter();
        teamList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        addSwipeFinishLayout();
        controller = new TeamController(this);
        load();
    }

    private void load() {
        // Page and size go as strings; both trailing filters are sent empty.
        controller.requestTeamList(page + "", LIMIT + "", "", "");
    }

    /**
     * After an automatic re-login the list is reloaded from the first page.
     */
    @Override
    protected void autoLoginDone() {
        super.autoLoginDone();
        page = 1;
        load();
    }

    @Override
    public void onListSuccessed(List<Team> beans) {
        // A first page replaces earlier rows, so a refresh does not duplicate members.
        if (page == 1) {
            list.clear();
        }
        list.addAll(beans);
        // A full page of 20 keeps load-more on; a shorter page, e.g. 7 rows, ends paging, with
        // type 3 when the list is empty and 2 otherwise.
        if (beans.size() >= LIMIT) {
            teamList.setPullLoadEnable(true);
        } else {
            teamList.setPullLoadType(list.isEmpty() ? 3 : 2);
        }
        noData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
        // Both indicators are stopped, since the request may have come from either gesture or from
        // initData.
        teamList.stopRefresh();
        teamList.stopLoadMore();
    }

    @Override
    public void onListFailed(String errorMsg) {
        // Undoes the increment from onLoadMore so the next try asks for the same page; page never
        // drops below 1.
        if (page > 1) {
            page--;
        }
        teamList.stopRefresh();
        teamList.stopLoadMore();
        showShortToast(errorMsg, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_left) {
            finish();
        }
    }

    /**
     * Reads the activity's list directly, so every change made in onListSuccessed needs
     * notifyDataSetChanged afterwards.
     */
    private class TeamAdapter extends BaseAdapter {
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
                convertView = LayoutInflater.from(TeamManagmentActivity.this).inflate(R.layout.item_team, parent, false);
            }
            Team team = list.get(position);
            ((TextView) convertView.findViewById(R.id.team_name)).setText(team.staffname);
            ((TextView) convertView.findViewById(R.id.team_number)).setText("工号：" + team.number);
            ((TextView) convertView.findViewById(R.id.team_superior)).setText("上级：" + team.superiorName);
            return convertView;
        }
    }
}
