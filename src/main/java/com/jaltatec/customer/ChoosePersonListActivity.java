/*
 * Shows a paged list of staff names and returns the tapped Person to the caller. initData fixes
 * querytime and loads page 1. Each load-more raises currentPage and requests the next 20.
 * onListSuccessed appends to mList and to names, the strings the ArrayAdapter shows, keeping the
 * two lists index-aligned. A failed page is rolled back so the next load-more asks for it again.
 */
package com.jaltatec.customer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.customer.controller.PersonController;
import com.jaltatec.customer.modle.Person;
import com.jaltatec.publicview.swipelistview.widget.ZListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择员工（extra title、type：1 门店员工 / 2 跟进人员 / 3 设计师；type 1 另有 belongsBranch 或 shopid）：
 * 分页列表，点一行以 RESULT_OK 交回 "person"。
 */
public class ChoosePersonListActivity extends BaseActivity implements PersonController.PersonListCallback, ZListView.IXListViewListener {
    private final List<Person> mList = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ZListView lv_person;
    private PersonController personController;
    private int currentPage = 1;
    /**
     * Set once in initData and sent with every page, so all pages of one visit use the same query
     * time.
     */
    private String querytime = "";

    @Override
    public Object getContentResView() {
        return R.layout.activity_choice_designer;
    }

    @Override
    public void initView() {
        findViewById(R.id.img_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.eb_tv_title)).setText(getIntent().getStringExtra("title"));
        lv_person = (ZListView) findViewById(R.id.lv_designer);
        mAdapter = new ArrayAdapter<>(this, R.layout.item_designer, names);
        lv_person.setAdapter(mAdapter);
        lv_person.setPullRefreshEnable(false);
        // Loading more is turned on only after a full page arrives.
        lv_person.setPullLoadEnable(false);
        lv_person.setXListViewListener(this);
        lv_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 maps the row to mList, so row positions run one ahead of the list
                // indexes.
                setResult(RESULT_OK, new Intent().putExtra("person", mList.get(position - 1)));
                finish();
            }
        });
    }

    @Override
    public void initData() {
        personController = new PersonController(this);
        querytime = String.valueOf(System.currentTimeMillis());
        showProgressDia();
        request();
    }

    private void request() {
        String branch = getIntent().getStringExtra("belongsBranch");
        String shopid = getIntent().getStringExtra("shopid");
        // The page size "20" must match the size check in onListSuccessed. belongsBranch is sent
        // as given, while a missing shopid is sent as an empty string.
        personController.requestPersonList(String.valueOf(currentPage), branch, getIntent().getStringExtra("type"),
                querytime, "20", shopid == null ? "" : shopid);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_left) {
            finish();
        }
    }

    @Override
    public void onListSuccessed(List<Person> persons) {
        dismissProgressDia();
        // Page 1 replaces both lists; later pages append to them.
        if (currentPage == 1) {
            mList.clear();
            names.clear();
        }
        mList.addAll(persons);
        for (Person person : persons) {
            names.add(person.staffname);
        }
        // A short page means no more data: the load type becomes 3 when nothing was loaded at all
        // and 2 otherwise, while a full page of 20 enables load-more.
        if (persons.size() < 20) {
            lv_person.setPullLoadType(mList.isEmpty() ? 3 : 2);
        } else {
            lv_person.setPullLoadEnable(true);
        }
        mAdapter.notifyDataSetChanged();
        lv_person.stopLoadMore();
    }

    @Override
    public void onListFailed(String errorMsg) {
        dismissProgressDia();
        if (currentPage > 1) {
            currentPage--;
        }
        lv_person.stopLoadMore();
        showShortToast("加载失败，请稍后重试", true);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        request();
    }
}
