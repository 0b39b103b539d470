/*
 * Checks two promotion screens as admin: the list of the user's assistants with their approved
 * points, and the approval of point records reached from a message. Results are read both from the
 * row views and from LocalServer's "pointRecords". Row text comes from child views that have been
 * laid out, so the tall screen qualifier keeps every row the tests read laid out.
 */
package com.jaltatec.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltatec.login.LoginActivityTest;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;
import com.jaltatec.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** 推广管理 from the home grid, and 积分审核 from a points message: the user's assistants and their point records. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PromoteTest {
    private static JsonObject record(int id) {
        for (JsonElement e : LocalServer.list("pointRecords")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        // Fails the test at once, with the id, when no record matches, instead of returning null.
        throw new AssertionError(id);
    }

    private static String text(View row, String id) {
        // Resolves the id by its resource name inside one row, so the same name read from
        // different rows gives each row's own text.
        return ((TextView) row.findViewById(row.getResources().getIdentifier(id, "id", "com.jaltatec"))).getText().toString();
    }

    @Test
    public void listsMyAssistantsWithTheirApprovedPoints() throws Exception {
        Host host = LoginActivityTest.login("admin", "123456");
        host.click("推广管理");
        host.waitNet();
        assertTrue(host.top() instanceof MyPromoteAssistantActivity);
        ListView list = (ListView) host.find("assistant_list");
        // The adapter count includes a header and the footer, so 3 assistants give a count of 5;
        // child 0 is the header and child 1 the first assistant.
        assertEquals(3, list.getAdapter().getCount() - 2);
        assertEquals("冯丽娟", text(list.getChildAt(1), "assistant_name"));
        assertEquals("吴小燕", text(list.getChildAt(3), "assistant_name"));
        assertEquals("400 积分", text(list.getChildAt(3), "assistant_point"));
        assertEquals(View.GONE, host.find("assistant_noData").getVisibility());
        assertEquals("没有更多数据了", ((TextView) host.find("zlistview_footer_text")).getText().toString());
    }

    @Test
    public void approvingARecordChangesItsStateAndACheckedOneIsRefused() throws Exception {
        Host host = LoginActivityTest.login("admin", "123456");
        host.click("home_message");
        host.waitNet();
        host.click("您的积分已调整");
        host.waitNet();
        assertTrue(host.top() instanceof IntegralListActivity);
        ListView list = (ListView) host.find("integral_list");
        View first = list.getChildAt(1);
        assertEquals("冯丽娟  +200 积分", text(first, "integral_name"));

        // The click hits the first row's approve button, and the server then records state 1 for
        // record 5.
        host.click("通过");
        host.waitNet();
        assertEquals(1, record(5).get("state").getAsInt());
        assertEquals("审核通过", ShadowToast.getTextOfLatestToast());
        // An approved row swaps its approve button for a state label in place.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(com.jaltatec.R.id.integral_state).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(com.jaltatec.R.id.integral_apply).getVisibility());

        // checked meanwhile elsewhere: the server refuses and the screen says why
        record(4).addProperty("state", 1);
        // This click reaches record 4, which the server already holds at state 1, so it is
        // refused; record 3 staying at 0 shows that no other record was approved instead.
        host.click("通过");
        host.waitNet();
        assertEquals("该积分记录已审核", ShadowToast.getTextOfLatestToast());
        assertEquals(0, record(3).get("state").getAsInt());
    }
}
