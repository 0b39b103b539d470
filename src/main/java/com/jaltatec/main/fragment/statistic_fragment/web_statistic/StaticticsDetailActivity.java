/*
 * Shows a tabbed statistics-detail screen whose tabs are chosen from the logged-in user's
 * permissions, with a start and end date that feed every tab. initView builds the tab list and the
 * pager, picks the opening tab from the "stateTag" intent extra, and fills in a default range
 * ending today. onResume and the search button both push the two date strings to the four
 * fragments, which are created once as fields and shared by both paths; search first parses the
 * dates and refuses a start later than the end. The date pickers only change the shown text, so
 * nothing reloads until search is pressed or the screen resumes.
 */
package com.jaltatec.main.fragment.statistic_fragment.web_statistic;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.base.BaseFragment;
import com.jaltatec.main.statistics_detail.fragment.DetailAllFragment;
import com.jaltatec.main.statistics_detail.fragment.DetailPersonFragment;
import com.jaltatec.main.statistics_detail.fragment.DetailShopFragment;
import com.jaltatec.main.statistics_detail.fragment.DetailStaticticsAdapter;
import com.jaltatec.main.statistics_detail.fragment.DetailStaticticsBean;
import com.jaltatec.main.statistics_detail.fragment.DetailStaticticsController;
import com.jaltatec.main.statistics_detail.fragment.DetailTeamFragment;
import com.jaltatec.role.AccessManager;
import com.jaltatec.role.User;
import com.jaltatec.utils.DebugLog;
import com.jaltatec.utils.timepicker.TimePicker;
import com.flyco.tablayout.SlidingTabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 统计详情
 */

public class StaticticsDetailActivity extends BaseActivity {
    ViewPager ebViewPager;
    /**
     * Fragments and tab titles live in two parallel lists that the adapter pairs by position, so
     * each add to one list must be matched by an add to the other in the same order.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    List<String> stringList;
    DetailStaticticsController controller;
    DetailStaticticsAdapter detailStaticticsAdapter;
    SlidingTabLayout statistics_tab;
    LinearLayout startTime, endTime;
    TextView startText;
    TextView endText;
    TimePicker timePicker;
    Button search;

    /**
     * All four fragments exist for the life of the activity even when a permission leaves their
     * tab out, and setData is still called on each of them.
     */
    DetailAllFragment detailAllFragment = new DetailAllFragment();
    DetailPersonFragment detailPersonFragment = new DetailPersonFragment();
    DetailTeamFragment detailTeamFragment = new DetailTeamFragment();
    DetailShopFragment detailShopFragment = new DetailShopFragment();
    /**
     * Two Calendar instances, reused by every search to turn the start and end texts into
     * milliseconds.
     */
    Calendar calendar = Calendar.getInstance();
    Calendar calendar1 = Calendar.getInstance();

    /**
     * The same pattern formats the dates into the text views and parses them back on search, so
     * any text put into those views must keep the four-digit year, two-digit month, two-digit day
     * shape.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Date date = new Date();
    private TextView title;
    private ImageView back;

    @Override
    public Object getContentResView() {
        return R.layout.activity_statictics_detail;
    }

    @Override
    public void initView() {
        User user = AccessManager.getInstance().getmUser();
        ebViewPager = (ViewPager) findViewById(R.id.statistics_viewpager);
        statistics_tab = (SlidingTabLayout) findViewById(R.id.statistics_tab);
        stringList = new ArrayList<>();

        // Each check reads one entry of the user's permission list by a fixed index; tabs are
        // added in the order personal, team, branch, all, so the position of each tab shifts when
        // an earlier one is missing.
        if (user.getUserPermissionInfo().get(75).isHaveModel()) {
            fragments.add(detailPersonFragment);
            stringList.add("个人数据");
        } else {
            fragments.remove(detailPersonFragment);
            stringList.remove("个人数据");
        }

        if (user.getUserPermissionInfo().get(96).isHaveModel()) {
            fragments.add(detailTeamFragment);
            stringList.add("团队数据");
        } else {
            stringList.remove("团队数据");
            fragments.remove(detailTeamFragment);
        }

        if (user.getUserPermissionInfo().get(74).isHaveModel()) {
            fragments.add(detailShopFragment);
            stringList.add("分店数据");
        } else {
            fragments.remove(detailShopFragment);
            stringList.remove("分店数据");
        }

        if (user.getUserPermissionInfo().get(73).isHaveModel()) {
            fragments.add(detailAllFragment);
            stringList.add("全部数据");
        } else {
            fragments.remove(detailAllFragment);
            stringList.remove("全部数据");
        }
        detailStaticticsAdapter = new DetailStaticticsAdapter(getSupportFragmentManager(), fragments, stringList);
        ebViewPager.setAdapter(detailStaticticsAdapter);
        statistics_tab.setViewPager(ebViewPager);
        // A home card's 详情 opens on that card's own tab (stateTag 首页个人/首页团队/首页分店/首页全部);
        // without it the first tab that was added is selected.
        String stateTag = getIntent().getStringExtra("stateTag");
        // Stays 0 when there is no tag or no title matches, which selects whichever tab was added
        // first.
        int currentTab = 0;
        // The loop does not stop at a match, so if several titles matched, the last one would win.
        for (int i = 0; stateTag != null && i < stringList.size(); i++) {
            // substring(2) drops the tag's two-character prefix, so "首页团队" becomes "团队" and
            // matches the title "团队数据"; a tag shorter than two characters throws here.
            if (stringList.get(i).startsWith(stateTag.substring(2))) {
                currentTab = i;
            }
        }
        statistics_tab.setCurrentTab(currentTab);

        startTime = (LinearLayout) findViewById(R.id.start_time);
        endTime = (LinearLayout) findViewById(R.id.end_time);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);

        startText = (TextView) findViewById(R.id.start_text);
        endText = (TextView) findViewById(R.id.end_text);
        search = (Button) findViewById(R.id.search);
        search.setOnClickListener(this);

        endText.setText(simpleDateFormat.format(date));
        // six days before today
        long aa = date.getTime() - 518400000;


        // DateFormat.format accepts a Number as milliseconds, and 518400000 is 6 × 86,400,000, so
        // the default range runs from six days back to today, seven dates in all.
        startText.setText(simpleDateFormat.format(aa));

        title = (TextView) findViewById(R.id.eb_tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText("业务统计");
        back = (ImageView) findViewById(R.id.img_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so each fragment is handed the dates currently
        // shown, including dates picked but not yet searched.
        super.onResume();

        detailAllFragment.setData(startText.getText().toString(), endText.getText().toString());
        detailPersonFragment.setData(startText.getText().toString(), endText.getText().toString());
        detailTeamFragment.setData(startText.getText().toString(), endText.getText().toString());
        detailShopFragment.setData(startText.getText().toString(), endText.getText().toString());

    }

    @Override
    public void initData() {
        controller = new DetailStaticticsController(new DetailStaticticsController.DetailStaticticsCallBack() {
            @Override
            public void detailDataSuccess(DetailStaticticsBean detailStaticticsBean) {
            }

            @Override
            public void detailDataFaild() {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_time:
                // A new picker is built on each tap, and the chosen string goes straight into the
                // text view without checks; start-before-end is only enforced when search is
                // pressed.
                timePicker = new TimePicker(this, 3, false, new TimePicker.OnPickerCallBack() {
                    @Override
                    public void pickerDone(String timeString, long timeInMillis) {
                        startText.setText(timeString);
                    }
                });
                timePicker.show(v);
                break;
            case R.id.end_time:
                timePicker = new TimePicker(this, 3, false, new TimePicker.OnPickerCallBack() {
                    @Override
                    public void pickerDone(String timeString, long timeInMillis) {
                        endText.setText(timeString);
                    }
                });
                timePicker.show(v);
                break;
            case R.id.search:
                // Both stay 0 if parsing fails before they are assigned.
                long starts = 0;
                long ends = 0;

                try {
                    calendar.setTime(simpleDateFormat.parse(startText.getText().toString()));
                    starts = calendar.getTimeInMillis();
                    calendar1.setTime(simpleDateFormat.parse(endText.getText().toString()));
                    ends = calendar1.getTimeInMillis();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                DebugLog.i(starts + "\n" + ends + "时间测试");
                // Parsed dates carry no time of day, so equal start and end pass and a one-day
                // range is allowed.
                if (starts > ends) {
                    showCToast("开始时间不能大于结束时间,请重新选择");
                } else {
                    // The fragments get the raw text strings, not the parsed milliseconds.
                    detailAllFragment.setData(startText.getText().toString(), endText.getText().toString());
                    detailPersonFragment.setData(startText.getText().toString(), endText.getText().toString());
                    detailTeamFragment.setData(startText.getText().toString(), endText.getText().toString());
                    detailShopFragment.setData(startText.getText().toString(), endText.getText().toString());
                }

                break;

            case R.id.img_left:
                finish();
                break;

        }
    }
}
