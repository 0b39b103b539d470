package com.jaltatec.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.jaltatec.login.LoginActivityTest;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;
import com.jaltatec.team.modle.Team;
import com.jaltatec.team.staff.StaffDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** 团队管理 from the home grid: the members under the user, and one member's details. */
@RunWith(AppRunner.class)
public class TeamManagmentActivityTest {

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
        assertEquals("李小梅 赵刚 孙丽 周强", names(host));

        host.click("孙丽");
        host.waitNet();
        assertTrue(host.top() instanceof StaffDetailsActivity);
        assertEquals("孙丽", ((TextView) host.find("details_name")).getText().toString());
        assertEquals("李小梅", ((TextView) host.find("details_superior")).getText().toString());
        assertEquals("城东分店", ((TextView) host.find("branch_shop")).getText().toString());
        assertEquals("设计师", ((TextView) host.find("role")).getText().toString());
        assertEquals("0.00", ((TextView) host.find("order_month_money")).getText().toString());
    }

    @Test
    public void aMemberSeesOnlyTheirOwnTeam() throws Exception {
        Host host = LoginActivityTest.login("lixiaomei", "123456");
        host.top().startActivity(new android.content.Intent(host.top(), TeamManagmentActivity.class));
        host.settle();
        host.waitNet();
        assertEquals("孙丽", names(host));
    }
}
