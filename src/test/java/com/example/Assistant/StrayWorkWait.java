package com.example.Assistant;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.util.Map;

/**
 * Before a test's environment is set up, waits until no thread of an earlier test still runs a request or the app's
 * code: such a thread would otherwise post its reply to the new test's main looper while Robolectric builds it.
 */
public class StrayWorkWait implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        long end = System.currentTimeMillis() + 10000;
        while (busy() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : e.getValue()) {
                String c = frame.getClassName();
                if (c.startsWith("com.example.") || c.equals("okhttp3.RealCall$AsyncCall")) {
                    return true;
                }
            }
        }
        return false;
    }
}
