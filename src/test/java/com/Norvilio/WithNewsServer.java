package com.Norvilio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import newsserver.NewsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Runs the stub news server around each test class that extends it. */
public abstract class WithNewsServer {
    protected static NewsServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = NewsServer.start(new File("stubs/news-server"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper (its clock too, for delayed posts) until done holds, 10 s at most. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.call());
    }
}
