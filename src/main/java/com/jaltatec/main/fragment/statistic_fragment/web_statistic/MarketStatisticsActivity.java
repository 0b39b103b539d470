/*
 * Shows one of three statistics views, picked by the "tag" extra ("weitongji", "yingxiao" or
 * "paihang"). Each view has a summary row and a paged list for the date range between two text
 * fields. initView sets the title, column labels, filter buttons and list adapter for the mode.
 * initData builds one WebSmallDetailController with four callbacks and asks for page 1. Search,
 * the filter radio buttons, pull-to-refresh and load-more then send new requests with the date
 * texts, the shared currentPage counter and a page size of "10", and the matching callback
 * replaces or appends rows depending on currentPage.
 */
package com.jaltatec.main.fragment.statistic_fragment.web_statistic;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.publicview.swipelistview.widget.ZListView;
import com.jaltatec.utils.DebugLog;
import com.jaltatec.utils.timepicker.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 营销统计
 */
public class MarketStatisticsActivity extends BaseActivity implements ZListView.IXListViewListener
{
    //topbar
    ImageView img_left;
    TextView eb_tv_title;
    //时间选择
    LinearLayout startTime, endTime;
    /**
     * Both texts hold dates in yyyy-MM-dd form; every request sends them as they stand, and the
     * search click parses them back with simpleDateFormat to check their order.
     */
    TextView startText, endText;
    Button search;
    /**
     * A new picker is built on each tap of the start or end field, so only the latest one is held
     * here.
     */
    TimePicker timePicker;

    //listView的数据
    List<WebSmallDetailBean.AaDataBean> webSmallDetailBeanList;
    /**
     * Adapter for "weitongji" rows, built over webSmallDetailBeanList; the weitongji callback
     * clears or extends that list and then calls notifyDataSetChanged on this adapter.
     */
    WebSmallDetailAdapter webSmallDetailAdapter;

    // 营销统计的数据
    List<WebStaticticsDetailBean.AaDataBean> staticticsList;
    /**
     * Adapter for "yingxiao" rows over staticticsList, refreshed the same way by the statistics
     * callback.
     */
    WebStaticticsAdapter webStaticticsAdapter;

    // 排行的数据
    List<RankDetailBean.AaDataBean> pageDetaiList;
    /**
     * Adapter for "paihang" rows over pageDetaiList, refreshed by the rank detail callback.
     */
    RankAdapter rankAdapter;

    //uv pv等
    private TextView web_text_1, web_text_2, web_text_3, web_text_4;
    /**
     * bottom_2 to bottom_4 show the summary values from each response, while bottom_21 to
     * bottom_41 below hold their column labels set in initView.
     */
    private TextView bottom_2, bottom_3, bottom_4;
    private TextView bottom_21, bottom_31, bottom_41;
    /**
     * Shows the label of the filter button last clicked; rankPlate reads this text back to rebuild
     * the paihang filter code on refresh, so it must keep matching a radio label.
     */
    TextView screenAll;
    ZListView listView;

    /**
     * Captured when the activity object is created; the default end date and the start date six
     * days before it are both formatted from this one instant.
     */
    Date date = new Date();
    SimpleDateFormat simpleDateFormat;
    /**
     * Used only by the search click, to turn the start and end texts into milliseconds for the
     * order check.
     */
    Calendar calendar, calendar1;
    /**
     * Assigned in initData; every request method below calls through it.
     */
    WebSmallDetailController controller;

    /**
     * One-based page number sent as a string. Refresh, search and every filter click set it to 1,
     * load-more raises it before asking, and listFaild lowers it again after a failed later page.
     */
    int currentPage = 1;

    //右上角的筛选
    ImageView screenImg;
    /**
     * screenLin is the drop-down that holds the radio buttons; screenLinear is the bar that opens
     * it and is hidden in "weitongji" mode.
     */
    LinearLayout screenLin;
    LinearLayout screenLinear;
    RadioButton web_radio_1, web_radio_2, web_radio_3, web_radio_4;

    /**
     * Shown in place of the list when page 1 comes back empty.
     */
    private TextView noData;

    private String tag;//用来标识点击的哪个条目
    @Override
    public Object getContentResView()
    {
        // The layout resource that the base activity inflates for this screen.
        return R.layout.activity_market_statistics;
    }

    @Override
    public void initView()
    {
        noData = findViewById(R.id.noData);
        listView = findViewById(R.id.statistics_listView);
        // Routes the list's pull-to-refresh and load-more gestures to onRefresh and onLoadMore
        // below.
        listView.setXListViewListener(this);
        screenAll = findViewById(R.id.screen_all);
        screenAll.setOnClickListener(this);
        screenLinear = findViewById(R.id.screen_linear);
        screenLinear.setOnClickListener(this);
        screenLin = findViewById(R.id.screen_lin);
        screenLin.setOnClickListener(this);
        startTime = findViewById(R.id.start_time);
        startTime.setOnClickListener(this);
        endTime = findViewById(R.id.end_time);
        endTime.setOnClickListener(this);
        search = findViewById(R.id.search);
        search.setOnClickListener(this);
        startText = findViewById(R.id.start_text);
        endText = findViewById(R.id.end_text);
        screenImg = findViewById(R.id.screen_img);
        web_radio_1 = findViewById(R.id.web_radio_1);
        web_radio_2 = findViewById(R.id.web_radio_2);
        web_radio_3 = findViewById(R.id.web_radio_3);
        web_radio_4 = findViewById(R.id.web_radio_4);
        web_radio_1.setOnClickListener(this);
        web_radio_2.setOnClickListener(this);
        web_radio_3.setOnClickListener(this);
        web_radio_4.setOnClickListener(this);
        // Radio 1 is the "no filter" choice in every mode and sends an empty filter string.
        web_radio_1.setChecked(true);//首先选中第一个
        web_text_1 = findViewById(R.id.web_text_1);
        web_text_2 = findViewById(R.id.web_text_2);
        web_text_3 = findViewById(R.id.web_text_3);
        web_text_4 = findViewById(R.id.web_text_4);
        web_text_1.setOnClickListener(this);
        web_text_2.setOnClickListener(this);
        web_text_3.setOnClickListener(this);
        web_text_4.setOnClickListener(this);
        bottom_2 = findViewById(R.id.bottom_2);
        bottom_3 = findViewById(R.id.bottom_3);
        bottom_4 = findViewById(R.id.bottom_4);
        bottom_21 = findViewById(R.id.bottom_21);
        bottom_31 = findViewById(R.id.bottom_31);
        bottom_41 = findViewById(R.id.bottom_41);

        // These lists must exist before the adapters are built over them further down.
        pageDetaiList = new ArrayList<>();
        staticticsList = new ArrayList<>();

        img_left = findViewById(R.id.img_left);
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(this);
        calendar = Calendar.getInstance();
        calendar1 = Calendar.getInstance();
        // The same pattern both formats the default dates and parses the texts on search, so the
        // picker's strings must follow it too.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Subtracts 6 × 24 × 60 × 60 × 1000 = 518,400,000 ms, kept in long arithmetic by the
        // 1000L. With the end date shown as day D, the start shows D minus 6, so the default range
        // covers seven calendar days.
        startText.setText(simpleDateFormat.format(date.getTime() - 6 * 24 * 60 * 60 * 1000L));
        endText.setText(simpleDateFormat.format(date));

        web_text_1 = findViewById(R.id.web_text_1);
        web_text_2 = findViewById(R.id.web_text_2);
        web_text_3 = findViewById(R.id.web_text_3);
        web_text_4 = findViewById(R.id.web_text_4);

        //接收传递过来的值
        tag = getIntent().getExtras().getString("tag");

        // Each mode sets its own header labels and filter bar. A tag that matches none of the
        // three strings leaves the labels as laid out, sets no adapter, and later sends no
        // request.
        if (tag.equals("weitongji"))
        {
            web_text_1.setText("");
            web_text_2.setText("PV");
            web_text_3.setText("UV");
            web_text_4.setText("人均访问时长");
            screenLinear.setVisibility(View.GONE);
        }else if(tag.equals("yingxiao"))
        {
            // In "yingxiao" mode three filters show. Radio 1 sends "", radio 2 sends "2" and radio
            // 3 sends "3", and radio 4 is hidden.
            web_text_1.setText("    ");
            web_text_2.setText("活动名称");
            web_text_3.setText("到达客户");
            web_text_4.setText("参与客户");
            web_radio_1.setText("全部");
            web_radio_2.setText("进行中");
            web_radio_3.setText("已失效");
            web_radio_4.setVisibility(View.GONE);
            screenLinear.setVisibility(View.VISIBLE);
        }else if(tag.equals("paihang")){
            // Only radio 1's label is set here; the other paihang labels arrive later from
            // rankPageSuccess.
            web_text_1.setText("页面");
            web_text_2.setText("PV");
            web_text_3.setText("UV");
            web_text_4.setText("人均访问时长");
            screenLinear.setVisibility(View.VISIBLE);
            web_radio_1.setText("全部");
        }

        eb_tv_title = findViewById(R.id.eb_tv_title);
        if (tag.equals("weitongji"))
        {
            eb_tv_title.setText("微统计");
        }else if(tag.equals("yingxiao"))
        {
            eb_tv_title.setText("营销统计");
        }else if(tag.equals("paihang"))
        {
            eb_tv_title.setText("页面访问流量");
        }

        webSmallDetailBeanList = new ArrayList<>();
        webSmallDetailAdapter = new WebSmallDetailAdapter(this, webSmallDetailBeanList);
        webStaticticsAdapter = new WebStaticticsAdapter(this, staticticsList);
        rankAdapter = new RankAdapter(this, pageDetaiList);

        // Only the adapter for the current mode is attached, so only that mode's callback changes
        // what the list shows.
        if (tag.equals("weitongji"))
        {
            listView.setAdapter(webSmallDetailAdapter);
            bottom_21.setText("PV");
            bottom_31.setText("UV");
            bottom_41.setText("人均访问时长");
        }else if(tag.equals("yingxiao"))
        {
            bottom_21.setText("活动名称");
            // In "yingxiao" the first summary column is kept invisible, not gone, so the other
            // columns keep their places; staticticsSuccess hides its value the same way.
            bottom_21.setVisibility(View.INVISIBLE);
            bottom_31.setText("到达客户");
            bottom_41.setText("参与客户");
            listView.setAdapter(webStaticticsAdapter);
        }else if(tag.equals("paihang")){
            bottom_21.setText("PV");
            bottom_31.setText("UV");
            bottom_41.setText("人均访问时长");
            listView.setAdapter(rankAdapter);
        }
    }

    @Override
    public void initData()
    {
        // The four callbacks are passed in this order: list data for weitongji, filter labels for
        // paihang, list data for yingxiao, list data for paihang.
        controller = new WebSmallDetailController(new WebSmallDetailController.WebSmallDetailCallBack()
        {
            @Override
            public void webSmallDetailSuccess(WebSmallDetailBean webSmallDetailBean)
            {
                // Both indicators are stopped on every success, because the same callback answers
                // a refresh and a load-more alike.
                listView.stopRefresh();
                listView.stopLoadMore();
                DebugLog.i("weitongji" + webSmallDetailBean);
                //添加底部汇总数据
                bottom_2.setVisibility(View.VISIBLE);
                bottom_21.setVisibility(View.VISIBLE);
                bottom_2.setText(webSmallDetailBean.getAllDetailData().getPv() + "");
                bottom_3.setText(webSmallDetailBean.getAllDetailData().getUv() + "");
                // The average time is reshaped for display. For example "02:30" becomes 02'30"
                // once each colon turns into an apostrophe and a double quote is appended.
                bottom_4.setText(webSmallDetailBean.getAllDetailData().getAverageTime().replace(":","'") + "\"");
                // Rows are added only when the page is not empty and the mode is "weitongji"; any
                // other case falls to the branches below.
                if (!webSmallDetailBean.getAaData().isEmpty() && tag.equals("weitongji"))
                {
                    listView.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    // A page with fewer rows than the requested 10 switches the list to pull-load
                    // type 2; a full page keeps load-more enabled.
                    if (webSmallDetailBean.getAaData().size() < 10)
                    {
                        listView.setPullLoadType(2);
                    } else
                    {
                        listView.setPullLoadEnable(true);
                    }

                    // Page 1 comes from a refresh, search or first load, so it replaces the rows;
                    // later pages come from load-more and are appended.
                    if (currentPage == 1)
                    {
                        webSmallDetailBeanList.clear();
                        webSmallDetailBeanList.addAll(webSmallDetailBean.getAaData());
                    } else
                    {
                        webSmallDetailBeanList.addAll(webSmallDetailBean.getAaData());
                    }

                    webSmallDetailAdapter.notifyDataSetChanged();
                }else if (currentPage > 1){
                    // An empty later page only ends paging; the loaded rows stay.
                    listView.setPullLoadType(2);
                }else{
                    // Reached when page 1 is empty, or when currentPage is 1 and the mode is not
                    // "weitongji"; the list is swapped for the no-data view.
                    listView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void websmallDetailFaild()
            {
                listFaild();
            }
        }, new WebSmallDetailController.RankPageCallBack()
        {
            @Override
            public void rankPageSuccess(RankPageBean rankPageBean)
            {

                // The filter bar shows only when at least one filter entry is returned, whatever
                // the mode.
                if (rankPageBean.getList().isEmpty())
                {
                    screenLinear.setVisibility(View.GONE);
                }else{
                    screenLinear.setVisibility(View.VISIBLE);
                }
                if (tag.equals("paihang"))
                {
                    // One to four entries fill the radio labels in order and hide the unused
                    // buttons. An empty list, or one with more than four entries, leaves the
                    // buttons as they were.
                    if (rankPageBean.getList().size() == 4)
                    {
                        web_radio_1.setText(rankPageBean.getList().get(0).getText());
                        web_radio_2.setText(rankPageBean.getList().get(1).getText());
                        web_radio_3.setText(rankPageBean.getList().get(2).getText());
                        web_radio_4.setText(rankPageBean.getList().get(3).getText());
                        web_radio_1.setVisibility(View.VISIBLE);
                        web_radio_2.setVisibility(View.VISIBLE);
                        web_radio_3.setVisibility(View.VISIBLE);
                        web_radio_4.setVisibility(View.VISIBLE);
                    } else if (rankPageBean.getList().size() == 3)
                    {
                        web_radio_1.setText(rankPageBean.getList().get(0).getText());
                        web_radio_2.setText(rankPageBean.getList().get(1).getText());
                        web_radio_3.setText(rankPageBean.getList().get(2).getText());
                        web_radio_1.setVisibility(View.VISIBLE);
                        web_radio_2.setVisibility(View.VISIBLE);
                        web_radio_3.setVisibility(View.VISIBLE);
                        web_radio_4.setVisibility(View.GONE);
                    } else if (rankPageBean.getList().size() == 2)
                    {
                        web_radio_1.setText(rankPageBean.getList().get(0).getText());
                        web_radio_2.setText(rankPageBean.getList().get(1).getText());
                        web_radio_1.setVisibility(View.VISIBLE);
                        web_radio_2.setVisibility(View.VISIBLE);
                        web_radio_3.setVisibility(View.GONE);
                        web_radio_4.setVisibility(View.GONE);
                    } else if (rankPageBean.getList().size() == 1)
                    {
                        web_radio_1.setText(rankPageBean.getList().get(0).getText());
                        web_radio_1.setVisibility(View.VISIBLE);
                        web_radio_2.setVisibility(View.GONE);
                        web_radio_3.setVisibility(View.GONE);
                        web_radio_4.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void rankPageFaild()
            {
                // This request does not page, so a failure only reports the network state and
                // leaves currentPage alone.
                checkNetWork(false);
            }
        }, new WebSmallDetailController.StaticticsCallBack()
        {
            @Override
            public void staticticsSuccess(WebStaticticsDetailBean webStaticticsDetailBean)
            {
                // As in the weitongji callback, both indicators stop because this callback serves
                // refresh and load-more alike.
                listView.stopRefresh();
                listView.stopLoadMore();
                DebugLog.i("yingxiaotongji" + webStaticticsDetailBean);
                //添加底部汇总数据
                bottom_2.setText(webStaticticsDetailBean.getAllMarketingDetail().getName());
                // The name is written but kept invisible, matching the invisible label column set
                // in initView.
                bottom_2.setVisibility(View.INVISIBLE);
                bottom_3.setText(webStaticticsDetailBean.getAllMarketingDetail().getArrive() + "");
                bottom_4.setText(webStaticticsDetailBean.getAllMarketingDetail().getJoin() + "");
                // Unlike the weitongji callback, this check does not test the tag.
                if (!webStaticticsDetailBean.getAaData().isEmpty())
                {
                    listView.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    if (webStaticticsDetailBean.getAaData().size() < 10)
                    {
                        // A short statistics page switches to pull-load type 8, not the 2 used by
                        // the other two modes.
                        listView.setPullLoadType(8);
                    } else
                    {
                        listView.setPullLoadEnable(true);
                    }
                    if (currentPage == 1)
                    {
                        staticticsList.clear();
                        staticticsList.addAll(webStaticticsDetailBean.getAaData());
                    } else
                    {
                        staticticsList.addAll(webStaticticsDetailBean.getAaData());
                    }

                    webStaticticsAdapter.notifyDataSetChanged();
                }else if (currentPage > 1){
                    listView.setPullLoadType(8);
                }else{
                    listView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
                webStaticticsAdapter.notifyDataSetChanged();
            }

            @Override
            public void stativticsFaild()
            {
                listFaild();
            }
        }, new WebSmallDetailController.RankDetailCallBack()
        {
            @Override
            public void rankDetailSuccess(RankDetailBean rankDetailBean)
            {
                // Stops both indicators before the rows are handled, for refresh and load-more
                // alike.
                listView.stopRefresh();
                listView.stopLoadMore();
                DebugLog.i("paihang" + rankDetailBean);
                //添加底部汇总数据
                bottom_2.setText(rankDetailBean.getAllPageDetail().getPv() + "");
                bottom_3.setText(rankDetailBean.getAllPageDetail().getUv() + "");
                bottom_4.setText(rankDetailBean.getAllPageDetail().getAverageTime().replace(":","'") + "\"");
                // For paihang, an empty page after earlier pages keeps the loaded rows on screen
                // and only ends paging. The no-data view appears only when page 1 comes back
                // empty.
                if (rankDetailBean.getAaData().isEmpty() && tag.equals("paihang"))
                {
                    if (currentPage == 1){
                        listView.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    }else{
                        listView.setVisibility(View.VISIBLE);
                        noData.setVisibility(View.GONE);
                        listView.setPullLoadType(2);
                    }
                } else
                {
                    listView.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    // Fewer than 10 rows means pull-load type 2; a full page leaves load-more
                    // enabled for the next page.
                    if (rankDetailBean.getAaData().size() < 10)
                    {
                        listView.setPullLoadType(2);
                    } else
                    {
                        listView.setPullLoadEnable(true);
                    }
                    if (currentPage == 1)
                    {
                        pageDetaiList.clear();
                        pageDetaiList.addAll(rankDetailBean.getAaData());
                    } else
                    {
                        pageDetaiList.addAll(rankDetailBean.getAaData());
                    }
                    rankAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void rankDetailFaild()
            {
                listFaild();
            }
        });

        // The first request always asks for page 1 with no filter, since currentPage starts at 1
        // and radio 1 is checked.
        if (tag.equals("weitongji"))
        {
            controller.getData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10");
        }else if(tag.equals("yingxiao"))
        {
            //获取营销统计数据
            controller.getStaticticsData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "");
        }else if (tag.equals("paihang"))
        {
            // The filter labels and the first page of rank rows are asked for one after the other;
            // the labels come back through rankPageSuccess.
            controller.getRankData();//获取筛选数据
            controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "");
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            //点击跳转到时间选择器
            case R.id.start_time:

                // The picked string only updates the text; no request is sent until search is
                // tapped.
                timePicker = new TimePicker(this, 3, false, new TimePicker.OnPickerCallBack()
                {
                    @Override
                    public void pickerDone(String timeString, long timeInMillis)
                    {
                        startText.setText(timeString);
                    }
                });
                // A fresh copy of this screen's layout is inflated and handed to show, so the
                // picker gets a view to attach to.
                View view = LayoutInflater.from(this).inflate(R.layout.activity_market_statistics,null);
                timePicker.show(view);
                break;

            case R.id.end_time:

                timePicker = new TimePicker(this, 3, false, new TimePicker.OnPickerCallBack()
                {
                    @Override
                    public void pickerDone(String timeString, long timeInMillis)
                    {
                        endText.setText(timeString);
                    }
                });
                View view1 = LayoutInflater.from(this).inflate(R.layout.activity_market_statistics,null);
                timePicker.show(view1);
                break;
            //点击搜索获取网络数据
            case R.id.search:
                // A search always starts again from page 1, so the callback replaces the rows
                // instead of appending.
                currentPage = 1;
                long starts = 0;
                long ends = 0;
                // If a text fails to parse, the exception is printed and the value stays 0. If the
                // start parses but the end does not, starts is then greater than ends and the
                // order toast appears.
                try
                {
                    calendar.setTime(simpleDateFormat.parse(startText.getText().toString()));
                    starts = calendar.getTimeInMillis();
                    calendar1.setTime(simpleDateFormat.parse(endText.getText().toString()));
                    ends = calendar1.getTimeInMillis();
                } catch (ParseException e)
                {
                    e.printStackTrace();
                }
                // The same day on both sides is allowed; only a start later than the end stops the
                // search.
                if (starts > ends)
                {
                    showCToast("开始时间不能大于结束时间,请重新选择");
                    return;
                }

                // Yingxiao sends the filter from yingxiaoStatus, so a search keeps the chosen
                // "进行中" or "已失效" filter.
                if (tag.equals("weitongji"))
                {
                    controller.getData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10");

                }
                else if(tag.equals("yingxiao"))
                {
                    controller.getStaticticsData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", yingxiaoStatus());

                }
                else if(tag.equals("paihang"))
                {
                   // The paihang filter code comes from the checked button's label: "微官网" sends
                   // "1", "微商城" "2", "营销活动" "3", and radio 1 sends "". A label that matches none
                   // of these sends no request.
                   if (web_radio_1.isChecked()){

                       controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "");

                   }else  if (web_radio_2.isChecked()){
                       if (web_radio_2.getText().toString().equals("微官网"))
                       {
                           currentPage=1;
                           controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "1");
                       }else if (web_radio_2.getText().toString().equals("微商城"))
                       {
                           currentPage=1;
                           controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "2");

                       }else if (web_radio_2.getText().toString().equals("营销活动"))
                       {
                           currentPage=1;
                           controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "3");

                       }
                   }else if (web_radio_3.isChecked()){
                       if (web_radio_3.getText().toString().equals("微商城"))
                       {
                           currentPage=1;
                           controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "2");
                       }else if (web_radio_3.getText().toString().equals("营销活动"))
                       {
                           currentPage=1;
                           controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "3");
                       }
                   }else if (web_radio_4.isChecked()){
                       // Radio 4 always sends "3", without checking its label.
                       controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "3");
                   }

                }
                break;
            case R.id.screen_linear:
            case R.id.screen_all:
            case R.id.screen_lin:
                // The bar, its label and its arrow all open or close the drop-down, and the label
                // turns red while the drop-down is open.
                if (screenLin.getVisibility() == View.VISIBLE)
                {
                    screenLin.setVisibility(View.GONE);
                    screenAll.setTextColor(Color.parseColor("#000000"));
                    screenImg.setImageResource(R.mipmap.icon_down_1);
                } else
                {
                    screenLin.setVisibility(View.VISIBLE);
                    screenAll.setTextColor(Color.parseColor("#ff1300"));
                    screenImg.setImageResource(R.mipmap.icon_up_1);
                }
                break;
            // Choosing "全部" resets to page 1 and sends an empty filter. In "weitongji" mode no
            // request goes out.
            case R.id.web_radio_1:
                if (tag.equals("paihang"))
                {
                    currentPage = 1;
                    controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "");
                }
                if (tag.equals("yingxiao"))
                {
                    currentPage=1;
                    controller.getStaticticsData(startText.getText().toString(), endText.getText().toString(), currentPage+"", "10", "");

                }
                // screenAll takes the chosen label, which rankPlate later maps back to a code on
                // refresh, and the drop-down closes.
                screenAll.setText(web_radio_1.getText());
                screenAll.setTextColor(Color.parseColor("#000000"));
                screenImg.setImageResource(R.mipmap.icon_down_1);
                screenLin.setVisibility(View.GONE);
                break;
            // In paihang, radio 2's label decides the code, since the label comes from the
            // server's filter list.
            case R.id.web_radio_2:
                if (tag.equals("paihang"))
                {
                    if (web_radio_2.getText().toString().equals("微官网"))
                    {
                        currentPage = 1;
                        controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "1");
                    }else if (web_radio_2.getText().toString().equals("微商城"))
                    {
                        currentPage=1;
                        controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "2");
                    }else if (web_radio_2.getText().toString().equals("营销活动"))
                    {
                        currentPage = 1;
                        controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "3");
                    }
                }
                if (tag.equals("yingxiao"))
                {
                    currentPage=1;
                    // In yingxiao, radio 2 is "进行中" and sends status "2".
                    controller.getStaticticsData(startText.getText().toString(), endText.getText().toString(), currentPage+"", "10", "2");
                }
                screenAll.setText(web_radio_2.getText());
                screenAll.setTextColor(Color.parseColor("#000000"));
                screenImg.setImageResource(R.mipmap.icon_down_1);
                screenLin.setVisibility(View.GONE);
                break;
            case R.id.web_radio_3:
                if (tag.equals("paihang"))
                {
                    if (web_radio_3.getText().toString().equals("微商城"))
                    {
                        currentPage=1;
                        controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "2");
                    }else if (web_radio_3.getText().toString().equals("营销活动"))
                    {
                        currentPage = 1;
                        controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "3");
                    }
                }
                if (tag.equals("yingxiao"))
                {
                    currentPage=1;
                    // In yingxiao, radio 3 is "已失效" and sends status "3".
                    controller.getStaticticsData(startText.getText().toString(), endText.getText().toString(), currentPage+"", "10", "3");
                }
                screenAll.setTextColor(Color.parseColor("#000000"));
                screenAll.setText(web_radio_3.getText());
                screenImg.setImageResource(R.mipmap.icon_down_1);
                screenLin.setVisibility(View.GONE);
                break;
            // Radio 4 is hidden in yingxiao, so only paihang acts on it here, and only when its
            // label is "营销活动".
            case R.id.web_radio_4:
                if (tag.equals("paihang"))
                {
                    if (web_radio_4.getText().toString().equals("营销活动"))
                    {
                        currentPage = 1;
                        controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "3");
                    }
                }

                screenAll.setTextColor(Color.parseColor("#000000"));
                screenAll.setText(web_radio_4.getText());
                screenImg.setImageResource(R.mipmap.icon_down_1);
                screenLin.setVisibility(View.GONE);
                break;
            // The back arrow shown in initView closes this screen.
            case R.id.img_left:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh()
    {
        // A refresh reloads page 1 with the current dates and the current filter, so the callback
        // replaces the rows.
        currentPage = 1;
        if (tag.equals("weitongji"))
        {
            controller.getData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10");

        }else if(tag.equals("yingxiao"))
        {
            controller.getStaticticsData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", yingxiaoStatus());

        }else if(tag.equals("paihang"))
        {
            // The paihang filter is rebuilt from screenAll's text rather than from the checked
            // button.
            controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", rankPlate());

        }
    }

    /**
     * A failed list request stops both indicators and takes back the page that load-more raised,
     * so the next load asks for it again.
     */
    private void listFaild()
    {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Only a raised page is lowered. For example, a failed load-more for page 3 sets
        // currentPage back to 2, so the next load-more asks for page 3 again; a failed page 1
        // stays at 1.
        if (currentPage > 1)
        {
            currentPage -= 1;
        }
        checkNetWork(false);
    }

    /**
     * 营销统计选中的筛选：进行中 "2"、已失效 "3"，全部为 ""（与单选按钮的点击所发的相同）。
     */
    private String yingxiaoStatus()
    {
        return web_radio_2.isChecked() ? "2" : web_radio_3.isChecked() ? "3" : "";
    }

    /**
     * 页面排行选中的筛选（screenAll 显示所选按钮的文字）：微官网 "1"、微商城 "2"、营销活动 "3"，全部为 ""。
     */
    private String rankPlate()
    {
        // The label's place in this list, plus one, is the code. For example "微商城" is at index 1
        // and gives "2", while "全部" is not found, gives -1 and maps to "".
        int i = Arrays.asList("微官网", "微商城", "营销活动").indexOf(screenAll.getText().toString());
        return i < 0 ? "" : String.valueOf(i + 1);
    }

    @Override
    public void onLoadMore()
    {
        // The page is raised before the request so the callback appends it; listFaild lowers it
        // again if the request fails.
        currentPage += 1;
        if (tag.equals("weitongji"))
        {
            controller.getData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10");

        }else if(tag.equals("yingxiao"))
        {
            controller.getStaticticsData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", yingxiaoStatus());

        }else if(tag.equals("paihang"))
        {
            // The paihang filter is chosen from the checked button and its label, the same mapping
            // the search click uses.
            if (web_radio_1.isChecked())
            {
                controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "");

            }else if (web_radio_2.isChecked())
            {
                if (web_radio_2.getText().toString().equals("微官网"))
                {
                    controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "1");
                }else if (web_radio_2.getText().toString().equals("微商城"))
                {
                    controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "2");
                }else if (web_radio_2.getText().toString().equals("营销活动"))
                {
                    controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "3");
                }
            }else if (web_radio_3.isChecked())
            {
                if (web_radio_3.getText().toString().equals("微商城"))
                {
                    controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "2");
                }else if (web_radio_3.getText().toString().equals("营销活动"))
                {
                    controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "3");
                }
            }else if (web_radio_4.isChecked())
            {
                controller.getRankDetailData(startText.getText().toString(), endText.getText().toString(), currentPage + "", "10", "3");
            }
        }
    }
}
