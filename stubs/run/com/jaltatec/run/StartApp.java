/*
 * Part of the start (stubs/run): a plain main() that runs AppSession with JUnitCore. Its
 * arguments, joined by spaces, are commands separated by ';'; "-i" reads more from stdin.
 *   mvn -q test-compile exec:java -Dexec.args="-i type et_username admin; click 登录; wait"
 */
package com.jaltatec.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class StartApp {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        StringBuilder commands = new StringBuilder();
        for (String a : args) {
            if (a.equals("-i")) {
                System.setProperty("app.interactive", "true");
            } else {
                commands.append(a).append(' ');
            }
        }
        System.setProperty("app.commands", commands.toString());
        Result result = JUnitCore.runClasses(AppSession.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
