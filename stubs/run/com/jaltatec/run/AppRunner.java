/*
 * Part of the start (stubs/run): the Robolectric runner that hosts the app here, for the start and
 * the tests. It starts the local server before the app is created; the server's package
 * (com.jaltatec.server) and gson, in which its data is held, are left to the system class loader,
 * so every test class and the app share one running server and its data.
 */
package com.jaltatec.run;

import com.jaltatec.server.LocalServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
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
}
