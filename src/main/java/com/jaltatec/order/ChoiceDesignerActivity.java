/*
 * Paged designer picker: initData asks DesignerController for page 1, and each load-more asks for
 * the next page. Results are appended to two parallel lists, the Designer objects and their names,
 * and the names feed the adapter. Tapping a row finishes with result code 500 carrying that
 * designer's name and id.
 */
package com.jaltatec.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.order.controller.DesignerController;
import com.jaltatec.order.model.Designer;
import com.jaltatec.publicview.swipelistview.widget.ZListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择设计师：分页列表（每页 20），点一行返回 500 和 desName / desId。
 */
public class ChoiceDesignerActivity extends BaseActivity implements DesignerController.DesignerCallBack, ZListView.IXListViewListener {
    /**
     * Kept in step with names, so index i in both lists is the same designer.
     */
    private final List<Designer> mList = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ZListView lv_designer;
    private DesignerController designerController;
    private int currentPage = 1;

    @Override
    public Object getContentResView() {
        return R.layout.activity_choice_designer;
    }

    @Override
    public void initView() {
        findViewById(R.id.img_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.eb_tv_title)).setText("选择设计师");
        lv_designer = (ZListView) findViewById(R.id.lv_designer);
        mAdapter = new ArrayAdapter<>(this, R.layout.item_designer, names);
        lv_designer.setAdapter(mAdapter);
        // Loading more stays off until a full page arrives.
        lv_designer.setPullRefreshEnable(false);
        lv_designer.setPullLoadEnable(false);
        lv_designer.setXListViewListener(this);
        lv_designer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is one ahead of the list index, so position 1 selects
                // mList.get(0).
                Designer designer = mList.get(position - 1);
                setResult(500, new Intent().putExtra("desName", designer.getStaffname()).putExtra("desId", designer.getId()));
                finish();
            }
        });
    }

    @Override
    public void initData() {
        designerController = new DesignerController(this);
        showProgressDia();
        designerController.onDesignerList(String.valueOf(currentPage));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_left) {
            finish();
        }
    }

    @Override
    public void onDesignerSuccess(String status, List<Designer> designerList) {
        dismissProgressDia();
        // Page 1 replaces both lists; later pages append to them.
        if (currentPage == 1) {
            mList.clear();
            names.clear();
        }
        mList.addAll(designerList);
        for (Designer designer : designerList) {
            names.add(designer.getStaffname());
        }
        // A page shorter than 20 means there are no more pages: load type 3 when nothing has been
        // loaded at all, 2 otherwise. A full page of 20 enables loading more.
        if (designerList.size() < 20) {
            lv_designer.setPullLoadType(mList.isEmpty() ? 3 : 2);
        } else {
            lv_designer.setPullLoadEnable(true);
        }
        mAdapter.notifyDataSetChanged();
        lv_designer.stopLoadMore();
    }

    @Override
    public void onFailed(String errorMsg) {
        dismissProgressDia();
        // After a failed load-more the counter steps back, so the next attempt asks for the same
        // page again; page 1 stays at 1.
        if (currentPage > 1) {
            currentPage--;
        }
        lv_designer.stopLoadMore();
        showShortToast(errorMsg, true);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        designerController.onDesignerList(String.valueOf(currentPage));
    }
}
