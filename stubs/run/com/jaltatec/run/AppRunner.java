/*
 * Part of the start (stubs/run): the Robolectric runner that hosts the app here, for the start and
 * the tests. It starts the local server before the app is created; the server's package
 * (com.jaltatec.server) and gson, in which its data is held, are left to the system class loader,
 * so every test class and the app share one running server and its data.
 * Each test starts as a new start of the app would, with the server's data as the test before
 * found it: the app's statics go back to their first values (Host.freshStart); afterwards the
 * test's calls in flight end (Host.quiesce) and the server's data is put back.
 */
package com.jaltatec.run;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltatec.server.LocalServer;

import java.util.ArrayList;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.SandboxTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class AppRunner extends RobolectricTestRunner {
    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        LocalServer.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.jaltatec.server")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }

    @Override
    protected SandboxTestRunner.HelperTestRunner getHelperTestRunner(Class<?> bootstrappedTestClass) throws InitializationError {
        // Host as the app's class loader has it (the test class is loaded by the same one)
        final ClassLoader app = bootstrappedTestClass.getClassLoader();
        return new HelperTestRunner(bootstrappedTestClass) {
            @Override
            protected Statement methodBlock(FrameworkMethod method) {
                final Statement test = super.methodBlock(method);
                return new Statement() {
                    @Override
                    public void evaluate() throws Throwable {
                        JsonObject data = LocalServer.data();
                        JsonObject kept;
                        synchronized (data) {
                            kept = data.deepCopy();
                        }
                        Class<?> host = Class.forName(Host.class.getName(), true, app);
                        host.getMethod("freshStart").invoke(null);
                        try {
                            test.evaluate();
                        } finally {
                            host.getMethod("quiesce").invoke(null);
                            synchronized (data) {
                                for (String key : new ArrayList<>(data.keySet())) {
                                    data.remove(key);
                                }
                                for (Map.Entry<String, JsonElement> e : kept.entrySet()) {
                                    data.add(e.getKey(), e.getValue());
                                }
                            }
                        }
                    }
                };
            }
        };
    }
}
