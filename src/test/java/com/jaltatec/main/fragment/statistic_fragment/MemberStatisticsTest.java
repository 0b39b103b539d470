package com.jaltatec.main.fragment.statistic_fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jaltatec.R;
import com.jaltatec.login.LoginActivityTest;
import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;

import org.junit.runner.RunWith;

/** 统计 → 会员统计: the header, the trend, the grade and points pies, the new-member detail. */
@RunWith(AppRunner.class)
public class MemberStatisticsTest {

    static Host login() throws Exception {
        return LoginActivityTest.login("admin", "123456");
    }

    /** Opens a statistics page as the app does and waits for its answers. */
    static <T extends Fragment> T open(Host host, Class<T> type) throws Exception {
        T fragment = type.newInstance();
        ((FragmentActivity) host.top()).getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, fragment).commitNow();
        host.waitNet();
        return fragment;
    }
}
