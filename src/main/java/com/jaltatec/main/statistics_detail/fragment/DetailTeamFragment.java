package com.jaltatec.main.statistics_detail.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.publicview.swipelistview.widget.ZListView;
import com.jaltatec.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class DetailTeamFragment extends BaseFragment implements ZListView.IXListViewListener {

    ZListView detail_zlistview;

    DetailStaticticsController controller;
    DetailFragmentItemAdapter adapter;
    List<DetailStaticticsBean.AaDataBean> list;
    private TextView bottom_2, bottom_3, bottom_4;

    String starts;
    String ends;

    /**
     * 1-based page index. A value of 1 means the next result replaces the list; anything higher
     * appends to it.
     */
    int currentPage = 1;


    public static DetailTeamFragment newInstance() {
        DetailTeamFragment detailTeamFragment = new DetailTeamFragment();
        return detailTeamFragment;
    }


    @Override
    public void onClick(View v) {

    }

    public void initData() {
        controller = new DetailStaticticsController(new DetailStaticticsController.DetailStaticticsCallBack() {
            @Override
            public void detailDataSuccess(DetailStaticticsBean bean) {
                DebugLog.i("出现了什么呢"+bean);
                if (bean.getAllDetailData() != null) {
                    bottom_3.setText("" + bean.getAllDetailData().getInvitation());
                    bottom_2.setText("" + bean.getAllDetailData().getTalk());
                    bottom_4.setText("" + bean.getAllDetailData().getOrder());
                }
                // Both indicators stop on every success, even when the page comes back empty and
                // the list is left as it was (page 1 empties it).
                detail_zlistview.stopRefresh();
                detail_zlistview.stopLoadMore();
                if (!bean.getAaData().isEmpty() || currentPage == 1) {

                    // fewer than a full page: no more to load
                    if (bean.getAaData().size()<10){
                        detail_zlistview.setPullLoadType(7);
                    }else{
                        detail_zlistview.setPullLoadEnable(true);
                    }
                    // Page 1 comes from a refresh, so the old rows are dropped first. Later pages
                    // append in the order they arrive.
                    if (currentPage==1){
                        list.clear();
                        list.addAll(bean.getAaData());
                    }else{
                        list.addAll(bean.getAaData());
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void detailDataFaild() {
                detail_zlistview.stopRefresh();
                detail_zlistview.stopLoadMore();
                if (currentPage > 1) {
                    currentPage--;
                }
                if (!isNetWorkConnected()) {
                    showCToast("网络异常，请稍侯重试");
                } else {
                    showCToast("加载失败，请稍侯重试");
                }
            }
        });
        // The first request uses whatever dates setData stored before the view was built. The "10"
        // here must match the size check that ends paging.
        controller.getData("4", starts, ends, currentPage+"", "10");

    }

    public void setData(String start, String end) {
        // A new range starts again from its first page.
        currentPage = 1;
        starts = start;
        ends = end;
        DebugLog.i("出现了什么呢"+start);
        // Before initFragment runs, controller is null, so this call only stores the dates and
        // initData sends them later.
        if (controller != null){
            controller.getData("4", start, end, currentPage+"", "10");
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.detail_statictics_layout;
    }


    @Override
    protected void initFragment() {
        detail_zlistview = (ZListView) findViewById(R.id.detail_zlistview);
        list = new ArrayList<>();
        adapter = new DetailFragmentItemAdapter(getContext(),list);
        detail_zlistview.setAdapter(adapter);

        detail_zlistview.setPullRefreshEnable(true);
        detail_zlistview.setPullLoadEnable(true);
        detail_zlistview.setXListViewListener(this);


        bottom_4 = ((TextView) findViewById(R.id.bottom_4));
        bottom_3 = ((TextView) findViewById(R.id.bottom_3));
        bottom_2 = ((TextView) findViewById(R.id.bottom_2));
        initData();
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment, so posted
     * loads run there.
     */
    private Handler handler = new Handler();


    @Override
    public void onRefresh() {
        currentPage = 1;
        controller.getData("4", starts, ends, currentPage+"", "10");
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request is sent. A page that comes back empty is
        // still counted, and the next load asks for the page after it; a failed page is asked again.
        currentPage++;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                controller.getData("4", starts, ends, currentPage+"", "10");
            }
        };
        // The request goes out 100 ms later. The runnable reads currentPage when it runs, not when
        // it is posted.
        handler.postDelayed(runnable, 100);
    }

}
