/*
 * Logs in as admin and opens 团队管理 from the home grid, then checks the names in team_list and the
 * details page of one member. It reads her order count and month amount first, adds two orders for
 * her directly into LocalServer's data, and reopens her details. It then expects exactly one more
 * effective order and 1234.56 more this month. The check depends on that order of steps: counts
 * are read before the orders exist.
 */
package com.jaltatec.team;

import static com.jaltatec.main.fragment.statistic_fragment.WebFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltatec.login.LoginActivityTest;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;
import com.jaltatec.team.modle.Team;
import com.jaltatec.server.LocalServer;
import com.jaltatec.team.staff.StaffDetailsActivity;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;

/** 团队管理 from the home grid: the members under the user, and one member's details. */
@RunWith(AppRunner.class)
public class TeamManagmentActivityTest {

    /**
     * Joins the staffname of each Team row in team_list with spaces, in list order; rows of any
     * other type add nothing.
     */
    private static String names(Host host) {
        ListView list = (ListView) host.find("team_list");
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            names.append(row instanceof Team ? ((Team) row).staffname + " " : "");
        }
        return names.toString().trim();
    }

    @Test
    public void listsTheTeamAndOpensAMember() throws Exception {
        Host host = LoginActivityTest.login("admin", "123456");
        host.click("团队管理");
        host.waitNet();
        assertTrue(host.top() instanceof TeamManagmentActivity);
        // everyone whose superiors lead to the user, but not the deleted 陈静
        assertEquals("李小梅 赵刚 刘洋 周强 孙丽 周杰", names(host));

        host.click("刘洋");
        host.waitNet();
        assertTrue(host.top() instanceof StaffDetailsActivity);
        assertEquals("刘洋", text(host, "details_name"));
        assertEquals("李小梅", text(host, "details_superior"));
        assertEquals("城东分店", text(host, "branch_shop"));
        assertEquals("设计师", text(host, "role"));
        // Read before the new orders are added, so the later checks compare against whatever the
        // seeded data already gives.
        int orders = Integer.parseInt(text(host, "effective_order"));
        double month = Double.parseDouble(text(host, "order_month_money"));
        host.back();

        // a new order of hers counts in her orders and this month's amount (fen shown as yuan); a void one does not
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        JsonObject data = LocalServer.data();
        if (!data.has("orders")) {
            data.add("orders", new JsonArray());
        }
        JsonArray all = data.getAsJsonArray("orders");
        // One order with status 1 is counted and one with -1 is void; ids follow 9000 plus the
        // current size, e.g. 9003 then 9004 when three orders exist.
        for (int status : new int[]{1, -1}) {
            JsonObject o = new JsonObject();
            o.addProperty("id", 9000 + all.size());
            o.addProperty("staffId", 5);
            o.addProperty("status", status);
            o.addProperty("money", 123456);
            o.addProperty("createTime", now);
            all.add(o);
        }
        // Opening her details again makes a new request after the orders were added.
        host.click("刘洋");
        host.waitNet();
        assertEquals(orders + 1, Integer.parseInt(text(host, "effective_order")));
        // 123456 fen / 100 = 1234.56 yuan; the 0.001 delta absorbs rounding in the parsed doubles.
        assertEquals(month + 1234.56, Double.parseDouble(text(host, "order_month_money")), 0.001);
    }
}
