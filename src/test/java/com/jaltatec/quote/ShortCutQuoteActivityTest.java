/*
 * Exercises the quick-quote screen as admin: picking a style and typing an area asks for a price
 * range, which is shown in a summary panel and added as a row to the reference list. rows flattens
 * that list's ReferenceQuoteBean items into one "style area min~max;" string, so a whole list is
 * compared in one assertion. The tests cover the input checks made before asking, the range
 * arithmetic, and that a quote keeps the area it was requested with.
 */
package com.jaltatec.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatec.login.LoginActivityTest;
import com.jaltatec.quote.model.ReferenceQuoteBean;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** 快捷报价 from the home grid: a style and an area give a price range from the style's unit prices. */
@RunWith(AppRunner.class)
public class ShortCutQuoteActivityTest {

    private static Host open() throws Exception {
        Host host = LoginActivityTest.login("admin", "123456");
        host.click("快捷报价");
        host.waitNet();
        assertTrue(host.top() instanceof ShortCutQuoteActivity);
        return host;
    }

    private static String rows(Host host) {
        ListView list = (ListView) host.find("lv_reference_quote");
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ReferenceQuoteBean q = (ReferenceQuoteBean) list.getAdapter().getItem(i);
            // Each row ends with a semicolon, so an empty list gives an empty string.
            rows.append(q.getStyleName()).append(' ').append(q.getArea()).append(' ')
                    .append(q.getMinPrice()).append('~').append(q.getMaxPirce()).append(';');
        }
        return rows.toString();
    }

    @Test
    public void quotesAStyleAndArea() throws Exception {
        Host host = open();
        // The summary panel stays hidden until the first quote arrives.
        assertEquals(View.GONE, host.find("ll_quote").getVisibility());
        host.click("北欧");
        host.type("et_home_area", "100");
        host.click("获取报价");
        host.waitNet();
        assertEquals(View.VISIBLE, host.find("ll_quote").getVisibility());
        // The range is the area times the style's unit prices: 100 × 900 = 90000 and 100 × 1300 =
        // 130000.
        assertEquals("90000~130000元", ((TextView) host.find("tv_quote_price")).getText().toString());

        host.click("欧式");
        host.type("et_home_area", "10.5");
        host.click("获取报价");
        host.waitNet();
        // Rows accumulate, one per request, and decimals are kept as computed: 10.5 × 1500 = 15750
        // and 10.5 × 2500.5 = 26255.25.
        assertEquals("北欧 100 90000~130000;欧式 10.5 15750~26255.25;", rows(host));
    }

    @Test
    public void checksStyleAndAreaBeforeAsking() throws Exception {
        Host host = open();
        host.click("获取报价");
        assertEquals("请填写装修风格和面积", ShadowToast.getTextOfLatestToast());
        host.type("et_home_area", "80");
        host.click("获取报价");
        assertEquals("请选择期望装修风格", ShadowToast.getTextOfLatestToast());
        host.click("新中式");
        host.type("et_home_area", "");
        host.click("获取报价");
        assertEquals("请输入面积", ShadowToast.getTextOfLatestToast());
        host.type("et_home_area", "12345678901");
        host.click("获取报价");
        // The length limit applies to the typed text, which here is 11 characters.
        assertEquals("请输入不超过10个字", ShadowToast.getTextOfLatestToast());
        // the area keeps at most two decimals
        host.type("et_home_area", "80.555");
        // The field trims input to two decimals as it is typed, so 80.555 is cut to 80.55, not
        // rounded to 80.56.
        assertEquals("80.55", ((TextView) host.find("et_home_area")).getText().toString());

        host.type("et_home_area", "0");
        host.click("获取报价");
        host.waitNet();
        // Zero passes the empty and length checks but still yields no quote, only this toast.
        assertEquals("请输入正确的面积", ShadowToast.getTextOfLatestToast());
        host.type("et_home_area", "80");
        host.click("获取报价");
        host.waitNet();
        // the same style and area again adds no second row
        host.click("获取报价");
        host.waitNet();
        // For this style, 80 × 1200 = 96000 and 80 × 1800 = 144000.
        assertEquals("新中式 80 96000~144000;", rows(host));
    }

    @Test
    public void aQuoteKeepsTheAreaItWasAskedFor() throws Exception {
        Host host = open();
        host.click("北欧");
        host.type("et_home_area", "100");
        host.click("获取报价");
        // the area is edited before the answer arrives
        host.type("et_home_area", "120");
        host.waitNet();
        // The row keeps 100, so the quote uses the area typed when the button was pressed, not the
        // field's later text.
        assertEquals("北欧 100 90000~130000;", rows(host));
    }
}
