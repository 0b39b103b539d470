/*
 * Lets the user search residential compounds by name, page through the results in a ZListView, and
 * pick one either to confirm its location or to go on to adding a new one. Searches go through
 * SearchHomeController, which answers on the SearchHomeCallBack methods; onHomeListSuccess
 * rebuilds mList and the adapter redraws it. mList always ends with two placeholder SmallHouseBean
 * entries built here rather than taken from results, and the item click handler relies on that
 * tail. currentPage and querytime travel with every request, and the delete button resets both.
 */
package com.jaltatec.order;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.order.controller.SearchHomeController;
import com.jaltatec.order.model.SmallHouseBean;
import com.jaltatec.order.view.SmallHouseAdapter;
import com.jaltatec.publicview.swipelistview.widget.ZListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchHomeActivity extends BaseActivity implements SearchHomeController.SearchHomeCallBack, ZListView.IXListViewListener {

    private ImageView iv_search_back;
    private EditText et_search_home;
    private ImageView iv_search_delete;
    private ZListView lv_small_house;
    private SmallHouseAdapter mAdapter;
    /**
     * Backs the adapter and holds the search results followed by two placeholder beans; the click
     * handler indexes it directly.
     */
    private List<SmallHouseBean> mList;  //小区列表集合
    /**
     * Collects the trailing placeholder pair when a later page arrives, so that pair can be
     * removed before the page is appended.
     */
    private List<SmallHouseBean> mList1 = new ArrayList<>(); //小区列表集合
    private SearchHomeController searchHomeController;
    /**
     * One-based page sent with each request; raised before a load-more call and lowered again in
     * onFailed.
     */
    private int currentPage = 1;
    /**
     * Query time returned by the last successful response and sent back with later requests; empty
     * until the first result and again after clearing.
     */
    private String querytime = "";
    /**
     * Value of the incoming "tag" extra, passed on unchanged to whichever screen is opened from
     * the list.
     */
    private String tag;

    @Override
    public Object getContentResView() {
        return R.layout.activity_search_home;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so any String event posted while the
        // screen exists closes it through onMainThreadEvent.
        EventBus.getDefault().register(this);
        iv_search_back = (ImageView) findViewById(R.id.iv_search_back);
        iv_search_delete = (ImageView) findViewById(R.id.iv_search_delete);
        et_search_home = (EditText) findViewById(R.id.et_search_home);
        et_search_home.addTextChangedListener(textWatcher);
        et_search_home.setOnFocusChangeListener(onSearchFocusChangeListener);
        lv_small_house = (ZListView) findViewById(R.id.lv_small_house);
        iv_search_back.setOnClickListener(this);
        iv_search_delete.setOnClickListener(this);

        mList = new ArrayList<>();
        mAdapter = new SmallHouseAdapter(this, mList);
        lv_small_house.setAdapter(mAdapter);
        lv_small_house.setXListViewListener(this);
        // Pull-to-refresh stays off; onRefresh is empty, and only load-more fetches data.
        lv_small_house.setPullRefreshEnable(false);//不让刷新

        tag = getIntent().getStringExtra("tag");

        initListener();
    }

    private void initListener() {
        /**
         * 软件盘搜索选房
         */
        et_search_home.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query, and blank or whitespace-only
                // text shows a prompt instead. A new search restarts at page 1, so
                // onHomeListSuccess replaces the list rather than appending to it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (et_search_home.getText().toString().trim().equals("")) {
                        showShortToast("请输入小区名称", true);
                    } else {
                        showProgressDia();
                        currentPage = 1;
                        searchHomeController.onSearchHomeList(et_search_home.getText().toString(), String.valueOf(currentPage), querytime);
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });

        lv_small_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are shifted down by one before indexing mList. The last entry opens
                // AddHomeActivity, the second-to-last does nothing, and every other entry opens
                // ConfirmLocationActivity with that bean's fields. Example: with 3 results mList
                // has 5 entries, so position 5 maps to index 4 and adds a compound, position 4
                // maps to index 3 and is ignored, and positions 1 to 3 confirm a result.
                if (position - 1 == mList.size() - 1) {
                    hideKeyBorad();
                    Intent intent = new Intent(SearchHomeActivity.this, AddHomeActivity.class);
                    intent.putExtra("tag", tag);
                    startActivity(intent);
                } else if (position - 1 != mList.size() - 2) {
                    hideKeyBorad();
                    Intent intent = new Intent(SearchHomeActivity.this, ConfirmLocationActivity.class);
                    intent.putExtra("tag", tag);
                    intent.putExtra("id", mList.get(position - 1).getId());
                    intent.putExtra("lat", mList.get(position - 1).getLat());
                    intent.putExtra("lng", mList.get(position - 1).getLng());
                    intent.putExtra("name", mList.get(position - 1).getName());
                    intent.putExtra("province", mList.get(position - 1).getProvince());
                    intent.putExtra("city", mList.get(position - 1).getCity());
                    intent.putExtra("district", mList.get(position - 1).getDistrict());
                    intent.putExtra("street", mList.get(position - 1).getStreet());
                    intent.putExtra("sematicDescription", mList.get(position - 1).getSematicDescription());
                    intent.putExtra("adcode", mList.get(position - 1).getAdcode());
                    intent.putExtra("address", mList.get(position - 1).getFormattedAddress());
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void initData() {
        //添加两个假数据
        for (int i = 0; i < 2; i++) {
            SmallHouseBean smallHouseBean = new SmallHouseBean();
            // Before any query the placeholders carry search false; every successful response
            // rebuilds them with true.
            smallHouseBean.setSearch(false);
            mList.add(smallHouseBean);
        }
        mAdapter.notifyDataSetChanged();
        // The search action and onLoadMore both call this controller, so it has to exist before
        // either of them can fire.
        searchHomeController = new SearchHomeController(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.iv_search_delete:
                // Besides emptying the field, this resets paging and the query time and restores
                // the initial two placeholders with search false, which returns the screen to its
                // pre-search state.
                et_search_home.setText("");
                currentPage = 1;
                querytime = "";
                mList.clear();
                for (int i = 0; i < 2; i++) {
                    SmallHouseBean smallHouseBean = new SmallHouseBean();
                    smallHouseBean.setSearch(false);
                    mList.add(smallHouseBean);
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * 关闭该页面
     *
     * @param msg
     */
    @Subscribe
    public void onMainThreadEvent(String msg) {
        // Any String posted on the default EventBus closes the screen; the message itself is not
        // read.
        finish();
    }

    /**
     * 搜索框焦点改变监听事件
     */
    View.OnFocusChangeListener onSearchFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The delete icon shows only while the field has focus and holds non-blank text;
            // onTextChanged below applies the same test as the text changes.
            if (hasFocus && et_search_home.getText().toString().trim().length() > 0) {
                iv_search_delete.setVisibility(View.VISIBLE);
            } else {
                iv_search_delete.setVisibility(View.GONE);
            }
        }
    };
    /**
     * 搜索框内容改变监听
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (et_search_home.hasFocus() && et_search_home.getText().toString().trim().length() > 0) {
                iv_search_delete.setVisibility(View.VISIBLE);
            } else {
                iv_search_delete.setVisibility(View.GONE);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }


    };



    @Override
    public void onHomeListSuccess(List<SmallHouseBean> homeList, String status, int iTotalRecords, String queryTime) {
        dismissProgressDia();
        hideKeyBorad();
        querytime = queryTime;

        // More than five total records turns load-more on. On later pages, a null page or one with
        // fewer than 20 rows sets the load type to 2. With five or fewer records the type is set
        // to 2 straight away. Example: iTotalRecords 30 with a page-2 reply of 12 rows gives type
        // 2.
        if (iTotalRecords > 5) {
            lv_small_house.setPullLoadEnable(true);
            if (currentPage > 1) {
                //当list的长度大于20说明还有下一页数据  小于20不能下移、
                if (homeList == null || homeList.size() < 20) {
                    lv_small_house.setPullLoadType(2);
                } else {
                    lv_small_house.setPullLoadEnable(true);
                }
            }
        } else {
            lv_small_house.setPullLoadType(2);
        }

        // Page 1 replaces everything: the results first, then two placeholders with search true.
        if (currentPage == 1) { //如果是第一页
            mList.clear();
            mList.addAll(homeList);
            for (int i = 0; i < 2; i++) {
                SmallHouseBean smallHouseBean = new SmallHouseBean();
                smallHouseBean.setSearch(true);
                mList.add(smallHouseBean);
            }
        } else { //从第二页开始加载下一页
            // For later pages, the last two entries (the placeholders) are gathered into mList1
            // and taken out of mList. The new rows are then appended and a fresh placeholder pair
            // is added, so the pair stays at the end.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.size() - 1 == i || mList.size() - 2 == i) {
                    mList1.add(mList.get(i));
                }
            }
            mList.remove(mList.size() - 1);
            mList.removeAll(mList1);
            mList.addAll(homeList);

            for (int i = 0; i < 2; i++) {
                SmallHouseBean smallHouseBean = new SmallHouseBean();
                smallHouseBean.setSearch(true);
                mList.add(smallHouseBean);
            }
        }

        // A size of exactly 2 means no result rows are on screen, so the load type becomes 3 and
        // the placeholders are rebuilt. Example: a first page with 0 rows leaves only the pair.
        if (mList.size() == 2) {
            lv_small_house.setPullLoadType(3);
            mList.clear();
            for (int i = 0; i < 2; i++) {
                SmallHouseBean smallHouseBean = new SmallHouseBean();
                smallHouseBean.setSearch(true);
                mList.add(smallHouseBean);
            }
        }
        mAdapter.notifyDataSetChanged();
        lv_small_house.stopRefresh();
        lv_small_house.stopLoadMore();
    }

    @Override
    public void onFailed(String errorMsg) {
        dismissProgressDia();
        hideKeyBorad();
        // Lowers the page that onLoadMore raised, so the next load-more asks for the same page
        // again. Example: a failed page 3 leaves currentPage at 2, and the next attempt requests
        // 3. Page 1 is never lowered.
        if (currentPage > 1) {
            currentPage--;
        }
        lv_small_house.stopLoadMore();
        showShortToast(errorMsg, true);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // 判断当前网络是否正常,点击不加载
        if (!checkNetWork(false)) {
            currentPage++;
            searchHomeController.onSearchHomeList(et_search_home.getText().toString(), String.valueOf(currentPage), querytime);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
