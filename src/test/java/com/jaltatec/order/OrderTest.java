/*
 * Drives the order screens as admin through the test host, then checks what the screens show and
 * what LocalServer's "orders" and "communities" lists hold afterwards. openOrders, tab, rows and
 * tap reach an order the way a user would: tab fetches one pager page's ListView, rows unwraps its
 * HeaderViewListAdapter into Order items, and tap clicks the row carrying a given id. order(id)
 * reads the server record back for each check. Status 1 is an order before signing, 2 a signed one
 * and -1 a void one, and amounts typed in yuan are checked as integer cents.
 */
package com.jaltatec.order;

import static com.jaltatec.main.fragment.statistic_fragment.WebFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltatec.R;
import com.jaltatec.customer.BillingActivity;
import com.jaltatec.customer.CustomerDetailActivity;
import com.jaltatec.customer.CustomerOrderActivity;
import com.jaltatec.login.LoginActivityTest;
import com.jaltatec.order.model.Order;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;
import com.jaltatec.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Orders: management tabs, detail (sign, void), edit, communities, placing an order, a customer's orders. */
@RunWith(AppRunner.class)
public class OrderTest {

    private static Host openOrders() throws Exception {
        // Every test here works as admin, so the management screen's full order set is available
        // on page 0.
        Host host = LoginActivityTest.login("admin", "123456");
        host.click("订单管理");
        // Waiting for the network lets the tab lists fill before any test reads them through
        // tab().
        host.waitNet();
        return host;
    }

    /** Taps the row of this order in the list (scrolled to it), as a user does. */
    private static void tap(Host host, ListView list, String id) throws Exception {
        List<Order> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (id.equals(rows.get(i).getId())) {
                // The ListView's positions count its header views, but rows() indexes the wrapped
                // adapter, so the header count is added; with one header, wrapped row 0 is
                // position 1.
                int position = i + list.getHeaderViewsCount();
                // performItemClick needs a row view, so one is built from the adapter for that
                // position. The loop does not stop at a match, so every row with the id is
                // clicked, and none is clicked if the id is absent.
                list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
            }
        }
        // Settling and waiting lets the detail screen start and load before the caller inspects
        // host.top().
        host.settle();
        host.waitNet();
    }

    /** Opens an order's detail from the management list (all orders). */
    private static Host openOrder(String id) throws Exception {
        Host host = openOrders();
        tap(host, tab(host, 0), id);
        // The detail learns its order from the intent extra "id", so this confirms the tapped row
        // carried the expected order.
        assertEquals(id, host.top().getIntent().getStringExtra("id"));
        return host;
    }

    private static ListView tab(Host host, int page) {
        ViewPager pager = (ViewPager) host.find("vp_order");
        // Page 0 lists all orders and pages 1 to 3 one status each. The list is taken from the
        // fragment's view, so getItem must return a fragment whose view already exists; otherwise
        // getView() is null and this line throws.
        return (ListView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.lv_all_order);
    }

    private static List<Order> rows(ListView list) {
        // Reading the wrapped adapter leaves out the list's header and footer views, so the result
        // holds only the screen's data: date rows with tag 1 and order rows.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        List<Order> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
            rows.add((Order) adapter.getWrappedAdapter().getItem(i));
        }
        return rows;
    }

    private static JsonObject order(int id) {
        // The server's current data is read on every call, so changes made by the screens are
        // seen. Null is returned when no order has the id, and a test chaining get on it then
        // fails with a NullPointerException.
        for (JsonElement e : LocalServer.list("orders")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean visible(Host host, String id) {
        // Only VISIBLE counts as shown, so INVISIBLE and GONE both read as hidden.
        return host.find(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void managementTabsListTheirStatusByDay() throws Exception {
        Host host = openOrders();
        // Expected status for pages 1, 2 and 3 in turn: 1 before signing, 2 signed, -1 void, the
        // same values the detail test sees the server set.
        String[] statues = {"1", "2", "-1"};
        for (int page = 1; page <= 3; page++) {
            List<Order> rows = rows(tab(host, page));
            assertFalse(rows.isEmpty());
            for (Order o : rows) {
                // Rows with tag 1 are date rows, which carry no status and are exempt.
                assertTrue(o.getTag() == 1 || statues[page - 1].equals(o.getStatue()));
            }
        }
        List<Order> all = rows(tab(host, 0));
        assertEquals(1, all.get(0).getTag());
        // a date header can't be tapped (it has no order id); the order under it can
        assertFalse(tab(host, 0).getAdapter().isEnabled(1));
        assertTrue(tab(host, 0).getAdapter().isEnabled(2));

        // Order 1405 must appear on page 1 (status 1); its detail then shows the total with two
        // decimals.
        tap(host, tab(host, 1), "1405");
        assertEquals("1405", host.top().getIntent().getStringExtra("id"));
        assertNotNull(host.find("订单总额：¥ 96000.00"));
    }

    @Test
    public void detailSignsAndVoidsWithAReason() throws Exception {
        // Order 1405 is still at status 1, the state in which signing, voiding and editing are all
        // offered.
        Host host = openOrder("1405");
        assertTrue(visible(host, "btn_sign") && visible(host, "btn_obsolete") && visible(host, "btn_alter"));
        host.click("btn_sign");
        // The first click only opens a confirmation; the status changes once its 签单 button is
        // tapped.
        host.click("签单");
        host.waitNet();
        assertEquals(2, order(1405).get("status").getAsInt());
        assertNotNull(host.find("订单状态：已签单"));
        // Once the order is signed, signing and voiding are hidden, but editing stays.
        assertFalse(visible(host, "btn_sign") || visible(host, "btn_obsolete"));
        assertTrue(visible(host, "btn_alter"));

        // Back returns to the management list, whose tabs are read again through tab().
        host.back();
        tap(host, tab(host, 0), "1401");
        host.click("btn_obsolete");
        // Confirming with an empty reason only shows a toast, and the status is still 1
        // afterwards.
        host.click("option_positive");
        assertEquals("请输入作废原因", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order(1401).get("status").getAsInt());
        host.type("et_order_reason", "客户改期装修");
        host.click("option_positive");
        host.waitNet();
        assertEquals(-1, order(1401).get("status").getAsInt());
        // The typed reason is stored as voidRemark and echoed on the detail screen.
        assertEquals("客户改期装修", order(1401).get("voidRemark").getAsString());
        assertNotNull(host.find("作废原因：客户改期装修"));
        // A void order offers no action at all.
        assertFalse(visible(host, "btn_sign") || visible(host, "btn_obsolete") || visible(host, "btn_alter"));
    }

    @Test
    public void editSavesAndTheDetailShowsIt() throws Exception {
        // Order 1404 has a deposit but is not signed, and the locks checked below depend on that
        // state.
        Host host = openOrder("1404");
        host.click("btn_alter");
        host.waitNet();
        assertTrue(host.top() instanceof OrderAlterActivity);
        // deposit received: the deposit is locked, the rest still open
        assertFalse(host.find("et_alter_money").isEnabled());
        assertTrue(host.find("rl_alter_type").isEnabled() && host.find("rl_alter_designer").isEnabled());
        // Totals are typed in yuan and stored in cents: 0.29 becomes money 29.
        host.type("et_alter_total", "0.29");
        host.click("rl_alter_type");
        // The house-type picker is driven by typing into its list; the saved name and id are
        // checked after saving.
        host.type("timepicker_list", "2");
        host.click("timepicker_ok");
        host.click("rl_alter_designer");
        // The designer list comes from the server, so it has to load before a name can be clicked.
        host.waitNet();
        host.click("刘思琪");
        assertEquals("刘思琪", text(host, "tv_alter_designer"));
        host.click("btn_save_order");
        host.waitNet();

        // Saving returns to the detail screen, which shows the new total and designer without
        // being reopened.
        assertTrue(host.top() instanceof OrderDetailActivity);
        JsonObject o = order(1404);
        assertEquals(29, o.get("money").getAsLong());
        // The locked deposit keeps its stored cents, 100000, which is 1000.00 yuan.
        assertEquals(100000, o.get("earnestMoney").getAsLong());
        assertEquals("三室两厅", o.get("houseType").getAsString());
        assertEquals("3", o.get("houseTypeId").getAsString());
        assertEquals(1402, o.get("designerId").getAsInt());
        // the "选择小区自动显示" placeholder is no address
        assertEquals("", o.get("address").getAsString());
        assertNotNull(host.find("订单总额：¥ 0.29"));
        assertNotNull(host.find("设计师：刘思琪"));
    }

    @Test
    public void communityPickedOrAddedReturnsToTheForm() throws Exception {
        Host host = openOrder("1404");
        host.click("btn_alter");
        host.waitNet();
        host.click("rl_choice_home");
        // An empty search is refused with a toast, before any result list opens.
        host.submit("et_search_home");
        assertEquals("请输入小区名称", ShadowToast.getTextOfLatestToast());
        host.type("et_search_home", "阳光");
        host.submit("et_search_home");
        host.waitNet();
        // A partial name can list more than one community; one of the matches is then picked.
        assertNotNull(host.find("阳光小区"));
        host.click("阳光花园");
        assertTrue(host.top() instanceof ConfirmLocationActivity);
        // The confirm screen centres its map on the picked community's latitude, compared here to
        // within 1e-9.
        assertEquals(32.0458, ((MapView) host.find("mv_location")).getMap().getCenter().latitude, 1e-9);
        host.click("确定");
        assertTrue(host.top() instanceof OrderAlterActivity);
        // Confirming the location writes both the community's name and its address back into the
        // edit form.
        assertEquals("阳光花园", text(host, "et_alter_home"));
        assertEquals("江苏省南京市玄武区长江路18号", text(host, "et_alter_address"));

        host.click("rl_choice_home");
        host.type("et_search_home", "新城");
        host.submit("et_search_home");
        host.waitNet();
        // When nothing matches, the screen offers to add a community on the map instead.
        assertNotNull(host.find("没有找到相关小区，您可以在地图上新增"));
        host.click("+ 新增小区");
        host.click("btn_add_home");
        // The add form needs a name and refuses without one.
        assertEquals("请输入小区名称", ShadowToast.getTextOfLatestToast());
        host.type("et_home_name", "新城花园");
        host.type("et_home_address", "南京市雨花台区软件大道100号");
        host.click("btn_add_home");
        host.waitNet();
        // A successful add goes straight back to the edit form, past the search screen, with the
        // new name filled in.
        assertTrue(host.top() instanceof OrderAlterActivity);
        assertEquals("新城花园", text(host, "et_alter_home"));

        // the same name again is refused
        host.click("rl_choice_home");
        host.click("+ 新增小区");
        host.type("et_home_name", "新城花园");
        host.type("et_home_address", "软件大道");
        host.click("btn_add_home");
        host.waitNet();
        // The refused add leaves the user on AddHomeActivity, with the reason shown as a toast.
        assertTrue(host.top() instanceof AddHomeActivity);
        assertEquals("新增小区失败，该小区已存在", ShadowToast.getTextOfLatestToast());
        // Two backs leave the add screen and then the search screen, so the edit form still holds
        // the community added earlier.
        host.back();
        host.back();
        host.click("btn_save_order");
        host.waitNet();
        JsonObject added = null;
        // Keeps the last community named 新城花园, the only one since the duplicate was refused; if
        // none matched, added stays null and the next line throws.
        for (JsonElement e : LocalServer.list("communities")) {
            added = e.getAsJsonObject().get("name").getAsString().equals("新城花园") ? e.getAsJsonObject() : added;
        }
        // The saved order points at that community by id and copies its name into livingArea.
        assertEquals(added.get("id").getAsInt(), order(1404).get("communityId").getAsInt());
        assertEquals("新城花园", order(1404).get("livingArea").getAsString());
    }

    @Test
    public void billingFromACustomerAddsAnOrder() throws Exception {
        Host host = LoginActivityTest.login("admin", "123456");
        host.click("客户管理");
        host.waitNet();
        host.click("张华");
        host.waitNet();
        // Billing starts from the customer's detail screen.
        host.click("下单");
        host.waitNet();
        assertTrue(host.top() instanceof BillingActivity);
        // Saving with no deposit is refused with a toast.
        host.click("save");
        assertEquals("请输入定金金额", ShadowToast.getTextOfLatestToast());
        // The count is taken after the refused save, so the size check below covers only the
        // successful save.
        int before = LocalServer.list("orders").size();
        // Amounts are typed in yuan, down to cents: 3000.5 is stored as 300050 and 150000 as
        // 15000000.
        host.type("dingjin", "3000.5");
        host.type("order_all", "150000");
        host.click("rl_huxing");
        host.type("timepicker_list", "4");
        host.click("timepicker_ok");
        host.click("rl_shejishi");
        host.waitNet();
        host.click("黄子轩");
        host.click("save");
        host.waitNet();
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        // A successful save returns to the customer's detail screen.
        assertTrue(host.top() instanceof CustomerDetailActivity);

        assertEquals(before + 1, LocalServer.list("orders").size());
        // The new order is appended, so it sits at the old size as its index.
        JsonObject o = LocalServer.list("orders").get(before).getAsJsonObject();
        // The order is tied to the customer opened above, and a new order starts at status 1.
        assertEquals(28, o.get("customerId").getAsInt());
        assertEquals(1, o.get("status").getAsInt());
        assertEquals(300050, o.get("earnestMoney").getAsLong());
        assertEquals(15000000, o.get("money").getAsLong());
        assertEquals(1403, o.get("designerId").getAsInt());
        assertEquals("复式", o.get("houseType").getAsString());
        assertEquals("", o.get("address").getAsString());
        host.click("客户下单");
        host.waitNet();
        // The customer's order list shows the deposit with two decimals.
        assertNotNull(host.find("定金金额:3000.50"));
    }

    @Test
    public void customerOrdersOpenTheirDetail() throws Exception {
        Host host = LoginActivityTest.login("admin", "123456");
        host.click("客户管理");
        host.waitNet();
        host.click("李明");
        host.waitNet();
        host.click("客户下单");
        host.waitNet();
        assertTrue(host.top() instanceof CustomerOrderActivity);
        // Every row that is not a date row belongs to the customer opened above.
        for (Order o : rows((ListView) host.find("lv_all_order"))) {
            assertTrue(o.getTag() == 1 || "李明".equals(o.getCustomerName()));
        }
        // Tapping a row's total opens that order's detail; the row with 256000.00 is order 1406.
        host.click("¥ 256000.00");
        host.waitNet();
        assertEquals("1406", host.top().getIntent().getStringExtra("id"));
        assertNotNull(host.find("客户：李明"));
    }

    @Test
    public void statusDecidesLocksRequiredFieldsAndSigning() throws Exception {
        // signed: only the total and a few free fields stay open, and the total is required
        Host host = openOrder("1402");
        host.click("btn_alter");
        host.waitNet();
        // For a signed order, every field tied to the order's content is locked.
        assertFalse(host.find("et_alter_money").isEnabled() || host.find("rl_choice_home").isEnabled()
                || host.find("rl_alter_type").isEnabled() || host.find("rl_alter_designer").isEnabled());
        assertTrue(host.find("et_alter_total").isEnabled());
        // Clearing the total and saving is refused, and money keeps 18800000 cents, which is
        // 188000.00 yuan.
        host.type("et_alter_total", "");
        host.click("btn_save_order");
        assertEquals("请填写订单总额", ShadowToast.getTextOfLatestToast());
        assertEquals(18800000, order(1402).get("money").getAsLong());

        // a deposit order without a total can't be signed
        host.back();
        // Two backs go from the edit form, through the detail screen, to the list.
        host.back();
        tap(host, tab(host, 0), "1404");
        host.click("btn_sign");
        host.click("签单");
        host.waitNet();
        // Signing fails while the total is empty: the screen shows a failure toast and the status
        // stays 1.
        assertEquals("加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order(1404).get("status").getAsInt());

        // with a total it can; signed without a style, saving asks for one
        host.click("btn_alter");
        host.waitNet();
        // Saving a total of 80000 first makes the same order signable.
        host.type("et_alter_total", "80000");
        host.click("btn_save_order");
        host.waitNet();
        host.click("btn_sign");
        host.click("签单");
        host.waitNet();
        assertEquals(2, order(1404).get("status").getAsInt());
        host.click("btn_alter");
        host.waitNet();
        // Saving a signed order with no style is refused with a toast.
        host.click("btn_save_order");
        assertEquals("请选择设计风格", ShadowToast.getTextOfLatestToast());
    }
}
