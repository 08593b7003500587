package com.app.bledemo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.bledemo.stubserver.StubServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: starts the stub server on 127.0.0.1 and points the app at it before any
 * app class reads Constant.str_BaseUrl.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final File FIRMWARE = new File("target/firmware");
    protected static final StubServer server;

    static {
        FIRMWARE.mkdirs();
        try {
            server = StubServer.start(0, FIRMWARE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("strack.base.url", server.getBaseUrl());
        // Retrofit delivers its callbacks on the main thread only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Runs the main looper until the condition holds, as answers from the server arrive on other
     * threads; fails after about ten seconds.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
