/*
 * A JUnit rule: before starts the server from stubs/data.txt, after stops it, and stop lets a test
 * cut the server off early to force a failed request. Its static helpers wait for replies and read
 * spinner contents.
 */
package com.lornevan.driver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.WebServiceStub;

/**
 * Runs the web service stand-in (stubs/) with its data afresh for each test, on the port of the
 * app's web_service_url.
 */
public class WebServiceRule extends ExternalResource {

    HttpServer server;

    @Override
    protected void before() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.web_service_url);
        server = new WebServiceStub(Paths.get("stubs/data.txt")).start(URI.create(url).getPort());
    }

    @Override
    protected void after() {
        stop();
    }

    public void stop() {
        // A delay of 0 closes at once without waiting for exchanges in progress.
        server.stop(0);
    }

    /**
     * Runs the main looper, where the replies arrive, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Replies come from a background thread and are posted to the main looper, so each pass
        // sleeps 10 ms and then idles the looper; the 5 second deadline fails the test instead of
        // letting it hang.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The spinner's entries as the user reads them, split by ", ".
     */
    public static String items(Spinner spinner) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.append(i == 0 ? "" : ", ").append(spinner.getItemAtPosition(i));
        }
        return items.toString();
    }
}
