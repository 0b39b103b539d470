/*
 * Drives the calendar tab through the running app against a local server. Before each test it
 * swaps the server's calendar data for nine activities dated today, which differ in branch, type,
 * start and end time, and in the invalid and frontShow flags. Each test logs in as admin, opens
 * the tab and checks four things: which activities each screen lists, how my schedules splits them
 * by status, what the detail page shows, and when sharing is offered. Helpers read names from list
 * adapters and tap rows by name.
 */
package com.jaltatec.calendar;

import static com.jaltatec.main.fragment.statistic_fragment.WebFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.login.LoginActivityTest;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;
import com.jaltatec.server.LocalServer;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The Calendar tab, from logging in: the month's activities, my schedules, an activity's detail and sharing it. */
@RunWith(AppRunner.class)
public class CalendarTest {
    /**
     * ISO text such as 2024-03-05, computed once when the class loads; every start and end string
     * begins with it.
     */
    private static final String TODAY = LocalDate.now().toString();
    private static final String ONGOING = "大转盘活动";

    /** Activities of today only (in place of the seed's), so every run sees the same month. */
    @Before
    public void activities() {
        JsonObject data = LocalServer.data();
        // The list is replaced while holding the shared data object's lock, so code holding the
        // same lock never sees it half-built.
        synchronized (data) {
            JsonArray list = new JsonArray();
            // Activities 101 to 104 run all day today with types 3, 4, 5 and 11. Activity 105
            // starts at the last second of today and 106 ends at its first. 107 is flagged
            // invalid, 108 belongs to branch 2, and 109 has frontShow 0.
            list.add(activity(101, 1, ONGOING, 3, "00:00:00", "23:59:59"));
            list.add(activity(102, 1, "一元购活动", 4, "00:00:00", "23:59:59"));
            list.add(activity(103, 1, "拼团活动", 5, "00:00:00", "23:59:59"));
            list.add(activity(104, 1, "自定义活动", 11, "00:00:00", "23:59:59"));
            list.add(activity(105, 1, "未开始活动", 9, "23:59:59", "23:59:59"));
            list.add(activity(106, 1, "已完成活动", 1, "00:00:00", "00:00:00"));
            list.add(activity(107, 1, "已失效活动", 2, "00:00:00", "23:59:59"));
            // Index 6 is activity 107, the seventh one added.
            list.get(6).getAsJsonObject().addProperty("invalid", true);
            list.add(activity(108, 2, "城东活动", 8, "00:00:00", "23:59:59"));
            list.add(activity(109, 1, "已关闭活动", 3, "00:00:00", "23:59:59"));
            // Index 8 is activity 109, the ninth one added.
            list.get(8).getAsJsonObject().addProperty("frontShow", 0);
            data.add("calendar", list);
        }
    }

    private static JsonObject activity(int id, int branch, String name, int type, String from, String to) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("belongsBranch", branch);
        a.addProperty("name", name);
        a.addProperty("type", type);
        a.addProperty("starton", TODAY + " " + from);
        a.addProperty("endon", TODAY + " " + to);
        a.addProperty("frontShow", 1);
        // Only 101 is newbie-exclusive, which the detail test reads back as 新用户.
        a.addProperty("newbieExclusive", id == 101 ? 1 : 0);
        a.addProperty("attendOption", 3);
        a.addProperty("remark", "");
        return a;
    }

    private static Host calendar() throws Exception {
        // Every test starts from a fresh login as admin, then taps the calendar tab and waits for
        // its requests.
        Host host = LoginActivityTest.login("admin", "123456");
        host.click("营销日历");
        host.waitNet();
        return host;
    }

    private static List<String> names(View list) {
        ListView lv = (ListView) list;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) {
            // Names are read from the adapter rather than the screen, so rows scrolled out of view
            // count too; any item that is not a ScheduleBean.AaDataBean fails the cast.
            names.add(((ScheduleBean.AaDataBean) lv.getItemAtPosition(i)).getName());
        }
        return names;
    }

    /** Taps the row of this activity on the calendar's list. */
    private static void open(Host host, String name) throws Exception {
        ListView lv = (ListView) host.find("calendar_list");
        // The row is tapped by its adapter position; a name that is not listed gives index -1.
        lv.performItemClick(null, names(lv).indexOf(name), 0);
        host.settle();
        host.waitNet();
    }

    private static HashSet<String> set(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }

    @Test
    public void calendarTabListsTheMonthThenThePickedDays() throws Exception {
        Host host = calendar();
        // Activity 108 from branch 2 and the hidden 109 are expected to be missing; the other
        // seven must be listed.
        HashSet<String> mine = set(ONGOING, "一元购活动", "拼团活动", "自定义活动", "未开始活动", "已完成活动", "已失效活动");
        assertEquals(mine, new HashSet<>(names(host.find("calendar_list"))));
        assertEquals(View.VISIBLE, host.find("calendar_point").getVisibility());
        int today = LocalDate.now().getDayOfMonth();
        // Picks any other day of this month: day 1, or day 2 when today is the 1st.
        int other = today == 1 ? 2 : 1;
        // Index 3 of the compound drawables is the bottom one: today carries a marker and the
        // other day does not.
        assertNotNull(((TextView) host.find("" + today)).getCompoundDrawables()[3]);
        assertNull(((TextView) host.find("" + other)).getCompoundDrawables()[3]);

        // a day without activities: the no-data text
        host.click("" + other);
        host.waitNet();
        assertEquals(View.VISIBLE, host.find("tv_noDate").getVisibility());
        assertEquals(View.GONE, host.find("calendar_list").getVisibility());

        // a second day makes a range (in date order), which "我的日程" opens with
        host.click("" + today);
        host.waitNet();
        assertEquals(View.GONE, host.find("tv_noDate").getVisibility());
        assertEquals(mine, new HashSet<>(names(host.find("calendar_list"))));
        assertNotNull(((TextView) host.find("" + today)).getCompoundDrawables()[3]);
        host.click("我的日程");
        // The range is ordered by date whichever day was tapped first; with today the 15th and the
        // other day the 1st, it starts on the 1st and ends on the 15th.
        LocalDate first = LocalDate.now().withDayOfMonth(Math.min(today, other));
        LocalDate last = LocalDate.now().withDayOfMonth(Math.max(today, other));
        // The extras are read from the intent of the activity now on top.
        assertEquals(first.toString(), host.top().getIntent().getStringExtra("start"));
        assertEquals(last.toString(), host.top().getIntent().getStringExtra("end"));
        assertEquals("1", host.top().getIntent().getStringExtra("id"));

        // coming back to the tab reloads the month
        host.back();
        host.waitNet();
        host.click("首页");
        synchronized (LocalServer.data()) {
            // Activity 110 is added while the user is on another tab, so only a reload can bring
            // it into the list.
            LocalServer.data().getAsJsonArray("calendar").add(activity(110, 1, "新活动", 3, "00:00:00", "23:59:59"));
        }
        host.click("营销日历");
        host.waitNet();
        assertTrue(names(host.find("calendar_list")).contains("新活动"));
    }

    @Test
    public void mySchedulesShowEachStatusOnItsTab() throws Exception {
        Host host = calendar();
        host.click("我的日程");
        host.waitNet();
        assertTrue(host.top() instanceof ScheduleAcrivity);
        ViewPager vp = (ViewPager) host.find("vp");
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) vp.getAdapter();
        List<HashSet<String>> shown = new ArrayList<>();
        // Reads the list of each of the three pager fragments through its view; the tabs come in
        // this order: ongoing, not started, finished.
        for (int i = 0; i < 3; i++) {
            shown.add(new HashSet<>(names(tabs.getItem(i).getView().findViewById(R.id.my_calendar_list))));
        }
        assertEquals(set(ONGOING, "一元购活动", "拼团活动", "自定义活动"), shown.get(0));
        // Activity 105 starts at 23:59:59 today, so it counts as not started during the run.
        assertEquals(set("未开始活动"), shown.get(1));
        // Activity 106 already ended at 00:00:00 and 107 is invalid, so both go to the third tab.
        assertEquals(set("已完成活动", "已失效活动"), shown.get(2));

        host.click("未开始");
        // Tapping the tab title moves the pager to page 1.
        assertEquals(1, vp.getCurrentItem());
    }

    @Test
    public void detailShowsTheActivity() throws Exception {
        Host host = calendar();
        open(host, ONGOING);
        assertTrue(host.top() instanceof ScheduleDetailActivity);
        assertEquals(ONGOING, text(host, "eb_tv_title"));
        assertEquals(ONGOING, text(host, "tv_name"));
        // Times are shown without seconds, so 23:59:59 appears as 23:59.
        assertEquals(TODAY + " 00:00", text(host, "tv_start"));
        assertEquals(TODAY + " 23:59", text(host, "tv_ends"));
        assertEquals("进行中", text(host, "tv_buff"));
        assertEquals("大转盘", text(host, "tv_type"));
        assertEquals("新用户", text(host, "tv_usertype"));
        assertEquals("3", text(host, "tv_times"));
        // An empty remark is shown as 无.
        assertEquals("无", text(host, "tv_remake"));
        // img_right is the share button, which the next tests tap or expect to be hidden.
        assertEquals(View.VISIBLE, host.find("img_right").getVisibility());
    }

    @Test
    public void sharesTheActivityWithTheDefaultTextOfItsType() throws Exception {
        Host host = calendar();
        open(host, "一元购活动");
        host.click("img_right");
        assertNotNull(Host.dialog());
        // Reflection reads the private shareLinkDialog field from the top activity, then that
        // dialog's describe text for the type-4 activity.
        Field dialog = BaseActivity.class.getDeclaredField("shareLinkDialog");
        Field describe = Class.forName("com.jaltatec.base.ShareLinkDialog").getDeclaredField("describe");
        dialog.setAccessible(true);
        describe.setAccessible(true);
        assertEquals("一元抢购超值好礼，手快有，手慢无！", describe.get(dialog.get(host.top())));
        // Tapping the share target must raise the success toast and close the dialog.
        host.click("Wechat");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertNull(Host.dialog());
    }

    @Test
    public void shareButtonOnlyForOngoingShareableTypes() throws Exception {
        Host host = calendar();
        // Share must be hidden for each activity that is not ongoing, and for the ongoing ones of
        // types 5 and 11; rel_type must be hidden only for type 11.
        for (String name : new String[]{"拼团活动", "自定义活动", "未开始活动", "已完成活动", "已失效活动"}) {
            open(host, name);
            // The name goes first in each assertion, so a failure names the activity that broke
            // it.
            assertEquals(name, View.GONE, host.find("img_right").getVisibility());
            assertEquals(name, name.equals("自定义活动") ? View.GONE : View.VISIBLE, host.find("rel_type").getVisibility());
            host.back();
        }
    }
}
