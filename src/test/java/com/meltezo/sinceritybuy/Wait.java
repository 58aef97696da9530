/*
 * Polls the condition, idling the main looper between checks so handler messages from background
 * threads get delivered. The 10 ms sleep gives those threads time to run.
 */
package com.meltezo.sinceritybuy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until a background result (HttpRequestTask, AsyncTask, Volley) has been
 * delivered, for at most ten seconds.
 */
public class Wait {
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends the loop and the test.
                fail("timed out waiting for a background result");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
