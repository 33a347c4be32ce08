/*
 * Robolectric tests of MainActivity's store version check. Each test starts a loopback HttpServer
 * that answers a path /X with a page holding X under a Current Version heading, or with no such
 * block for the bare path. A fresh activity is then built. checkStoreVersion runs the private
 * VersionCheckTask by reflection against that page, checks the float it returns, drains the main
 * looper and returns the latest alert dialog. Tests press that dialog and then read the started
 * intent and the UpdatePrompt.PROMPT_CLOSED_AT preference.
 */
package com.valnolio.hindi.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.valnolio.hindi.translate.update.UpdatePrompt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The store version check, against store pages served on loopback by the test. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    private HttpServer store;
    private MainActivity activity;

    @Before
    public void start() throws IOException {
        store = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        store.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The version is the path after its leading slash: /2.5 gives 2.5, and / gives an
                // empty string, which leaves the version block out.
                String version = exchange.getRequestURI().getPath().substring(1);
                // An unrelated div comes first, and the version sits in a span of class htlgb
                // nested in another, the shape the task is expected to read.
                String page = "<html><body><div>Other</div>" + (version.isEmpty() ? "" :
                        "<div>Current Version</div><span class=\"htlgb\"><div><span class=\"htlgb\">"
                                + version + "</span></div></span>") + "</body></html>";
                byte[] body = page.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
                // The declared length must equal the bytes written, so it is taken from the
                // encoded body and not from the string.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        store.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        store.stop(0);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private AlertDialog checkStoreVersion(String version) throws Exception {
        Constructor<?> versionCheck = Class.forName(MainActivity.class.getName() + "$VersionCheckTask")
                .getDeclaredConstructor(MainActivity.class);
        versionCheck.setAccessible(true);
        AsyncTask task = (AsyncTask) versionCheck.newInstance(activity);
        task.execute(new String[]{"http://127.0.0.1:" + store.getAddress().getPort() + "/" + version});
        // Both sides compare as Float objects: /2.5 must yield 2.5f, and a page without a version
        // must yield 0f.
        assertEquals(version.isEmpty() ? 0f : Float.valueOf(version), task.get());
        shadowOf(Looper.getMainLooper()).idle();
        // This is null when no alert dialog has been shown in the test so far.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private long promptClosedAt() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getLong(UpdatePrompt.PROMPT_CLOSED_AT, 0);
    }

    @Test
    public void theStartRunsTheStoreVersionCheck() {
        List<Runnable> started = new ArrayList<>();
        // The executor keeps the runnables instead of running them, so counting the started tasks
        // makes no request.
        ShadowPausedAsyncTask.overrideExecutor(started::add);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, started.size());
    }

    @Test
    public void aNewerStoreVersionPromptsAndYesOpensTheStore() throws Exception {
        AlertDialog prompt = checkStoreVersion("2.5");
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=aone.English.Samoan.translate",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(prompt.isShowing());
        assertTrue(promptClosedAt() > 0);
    }

    @Test
    public void noClosesThePromptAndRecordsIt() throws Exception {
        // 1.5 prompts here while 1.0 does not, so the check's threshold lies at or above 1.0 and
        // below 1.5.
        AlertDialog prompt = checkStoreVersion("1.5");
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(promptClosedAt() > 0);
    }

    @Test
    public void aVersionThatIsNotNewerOrAPageWithoutOneBringsNoPrompt() throws Exception {
        assertNull(checkStoreVersion("1.0"));
        // This second call sees null only because the first one showed no dialog either.
        assertNull(checkStoreVersion(""));
        assertFalse(activity.isFinishing());
    }
}
