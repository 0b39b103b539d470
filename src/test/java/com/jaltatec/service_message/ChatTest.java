package com.jaltatec.service_message;

import static com.jaltatec.login.LoginActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;
import com.jaltatec.run.ImCustomer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class ChatTest {
    @Test
    public void push() throws Exception {
        Host host = login("admin", "123456");
        ImCustomer.say(10003, 1, "王阿姨想约明天上午量房");
        host.idleFor(300);
        System.out.println("PUSH " + ImCustomer.push(RuntimeEnvironment.getApplication(), true));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("APP NEXT " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        System.out.println("ACT NEXT " + shadowOf(host.top()).getNextStartedActivity());
    }
}
