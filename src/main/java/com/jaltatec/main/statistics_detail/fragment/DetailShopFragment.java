/*
 * Loads a paged list of detail rows and three totals for a date range, sending the fixed code "2"
 * and page size "10" with every request. initFragment binds the views, shares one list between the
 * adapter and the callbacks, and ends by calling initData, which builds the controller and fetches
 * the current page. Later requests come from setData for a new range, onRefresh for page 1 and
 * onLoadMore for the next page. The callbacks then replace or append rows, or step the page back
 * on failure.
 */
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

public class DetailShopFragment extends BaseFragment implements ZListView.IXListViewListener{

    public static DetailShopFragment newInstance() {
        DetailShopFragment detailShopFragment = new DetailShopFragment();
        return detailShopFragment;
    }
    ZListView detail_zlistview;
    List<DetailStaticticsBean.AaDataBean> list;

    DetailFragmentItemAdapter adapter;
    @Override
    protected int getContentView() {
        return R.layout.detail_statictics_layout;
    }
    DetailStaticticsController controller;
    public void initData(){
        controller = new DetailStaticticsController(new DetailStaticticsController.DetailStaticticsCallBack() {
            @Override
            public void detailDataSuccess(DetailStaticticsBean detailStaticticsBean) {
                DebugLog.i("出现了什么呢" + detailStaticticsBean);
                // If the response has no summary, the totals keep their earlier values.
                if (detailStaticticsBean.getAllDetailData() != null) {
                    bottom_3.setText("" + detailStaticticsBean.getAllDetailData().getInvitation());//邀请
                    bottom_2.setText("" + detailStaticticsBean.getAllDetailData().getTalk());//访谈
                    bottom_4.setText("" + detailStaticticsBean.getAllDetailData().getOrder());//成交
                }
                detail_zlistview.stopLoadMore();
                detail_zlistview.stopRefresh();
                // An empty page leaves the list untouched, except page 1, which it empties.
                if (!detailStaticticsBean.getAaData().isEmpty() || currentPage == 1) {
                    // For example, 3 rows (fewer than 10) set load type 7, and a full 10 rows
                    // re-enable loading more.
                    if (detailStaticticsBean.getAaData().size() < 10) {
                        detail_zlistview.setPullLoadType(7);
                    } else {
                        detail_zlistview.setPullLoadEnable(true);
                    }

                    // Rows accumulate across pages 2, 3 and so on until a page-1 response clears
                    // them.
                    if (currentPage == 1) {
                        list.clear();
                        list.addAll(detailStaticticsBean.getAaData());
                    } else {
                        list.addAll(detailStaticticsBean.getAaData());
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void detailDataFaild() {
                detail_zlistview.stopLoadMore();
                detail_zlistview.stopRefresh();
                // A failed load-more gives back its page: failing on page 4 sets currentPage to 3,
                // so the next pull asks for page 4 again.
                if (currentPage > 1) {
                    currentPage--;
                }
                // Picks one of two toasts by the current connectivity check.
                if (!isNetWorkConnected()) {
                    showCToast("网络异常，请稍侯重试");
                } else {
                    showCToast("加载失败，请稍侯重试");
                }
            }
        });
        controller.getData("2",starts,ends,"" + currentPage ,"10");
    }
    String starts;
    String ends;
    public void setData(String start,String end ) {
        // A new range starts again from its first page.
        currentPage = 1;
        starts = start;
        ends = end;
        DebugLog.i("出现了什么呢" + start);
        // If initData has not run, this only records the range for it.
        if (controller != null) {
            controller.getData("2", start, end, "" + currentPage, "10");
        }
    }
    @Override
    protected void initFragment() {
        detail_zlistview= (ZListView) findViewById(R.id.detail_zlistview);
        list = new ArrayList<>();
        adapter = new DetailFragmentItemAdapter(getContext(), list);
        detail_zlistview.setAdapter(adapter);
        detail_zlistview.setPullRefreshEnable(true);
        // Loading more is on from the start here, before the first page decides it.
        detail_zlistview.setPullLoadEnable(true);
        detail_zlistview.setXListViewListener(this);
        bottom_4 = (TextView) findViewById(R.id.bottom_4);
        bottom_3 = (TextView) findViewById(R.id.bottom_3);
        bottom_2 = (TextView) findViewById(R.id.bottom_2);
        initData();
    }

    @Override
    public void onClick(View v) {

    }
    private TextView bottom_4;//成交

    private TextView bottom_3;//邀请

    private TextView bottom_2;//访谈
    /**
     * 1-based page counter shared by requests and both callbacks.
     */
    int currentPage = 1;
    Handler handler = new Handler();
    @Override
    public void onRefresh() {
        currentPage = 1;
        // Refresh starts again from page 1; the controller is used unchecked, so initFragment must
        // have run.
        controller.getData("2", starts, ends, "" + currentPage, "10");
    }

    @Override
    public void onLoadMore() {
        currentPage++;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                controller.getData("2", starts, ends, "" + currentPage, "10");
            }
        };

        // Runs the next-page request 100 ms later on the handler's thread, reading currentPage at
        // that moment.
        handler.postDelayed(runnable, 100);
    }
}
