package com.cytavex.actor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Points the app at stubs/server and waits for its replies, as the tests need. */
public final class Backend {

    private Backend() {
    }

    /** Starts stubs/server in this JVM on a free port, unless actor.server already names a running one. */
    public static synchronized void start() throws java.io.IOException {
        if (System.getProperty("actor.server", "").isEmpty()) {
            System.setProperty("actor.server", "127.0.0.1:" + server.ActorServer.start(0));
        }
    }

    /** Lets OkHttp's and Rx's worker threads answer and runs what they posted to the main thread, until done holds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no reply in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
