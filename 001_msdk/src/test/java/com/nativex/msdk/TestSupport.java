/*
 * Test helper that polls a condition while draining the Robolectric main looper, so callbacks
 * posted to the main thread run during the wait.
 */
package com.nativex.msdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is fixed once. Each pass idles the looper before checking, so a condition
        // met by a just-posted callback is seen, and the first failed check after the deadline
        // fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
