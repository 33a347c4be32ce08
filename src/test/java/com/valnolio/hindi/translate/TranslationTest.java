/*
 * Robolectric tests of MainActivity's translation path, each with a fresh TranslationServer on a
 * free loopback port and a fresh activity. The server is shut in stop. convert types into
 * editText1, gives it focus, clicks convert and drains the main looper. translateBehindTheRefusal
 * then runs the activity's private TranslateTask by reflection against the local server, waits for
 * it and drains the looper again, so its main-thread results are in place. Assertions read the
 * result view, the history in TranslationDbHelper, the latest dialog and the latest toast.
 */
package com.valnolio.hindi.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import aone.English.Samoan.translate.R;
import com.valnolio.hindi.translate.database.TranslationDbHelper;
import com.valnolio.hindi.translate.model.Translation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.nio.file.Paths;
import java.util.List;

import translationservice.TranslationServer;

/**
 * The round button's path. ApiKeyHelper refuses to reveal the service's address, so the
 * translation itself is run behind that refusal: TranslateTask against the stand-in service.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslationTest {

    private TranslationServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // The word list path is relative, so the tests need the project root as the working
        // directory; if the file is absent, readAllLines throws and setup fails.
        server = new TranslationServer(0, Paths.get(TranslationServer.WORD_LIST));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private TextView text(int id) {
        return (TextView) activity.findViewById(id);
    }

    private void convert(String input) {
        text(R.id.editText1).setText(input);
        // The device gives the input the focus that the button hides the keyboard of.
        shadowOf(activity).setCurrentFocus(text(R.id.editText1));
        activity.findViewById(R.id.convert).performClick();
        // Idling runs what the click posted to the main thread, such as toasts and dialogs, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void translateBehindTheRefusal(String parameters) throws Exception {
        // The constructor is looked up by the binary name MainActivity$TranslateTask with a
        // MainActivity parameter, and setAccessible lets the test call it from outside.
        Constructor<?> translateTask = Class.forName(MainActivity.class.getName() + "$TranslateTask")
                .getDeclaredConstructor(MainActivity.class);
        translateTask.setAccessible(true);
        AsyncTask task = (AsyncTask) translateTask.newInstance(activity);
        // The query carries sl, tl and q as the server reads them; the plus sign decodes to a
        // space, so q=good+day is looked up as good and day.
        task.execute(new String[]{"http://127.0.0.1:" + server.port() + "/?" + parameters});
        // get blocks until the background work is done, and the idle after it runs onPostExecute,
        // which AsyncTask delivers on the main thread.
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void englishToSamoanShowsTheTranslationAndKeepsItInTheHistory() throws Exception {
        convert("Good day");
        translateBehindTheRefusal("sl=en&tl=sm&q=good+day");
        assertEquals("lelei aso ", text(R.id.result).getText().toString());
        // Index 0 is expected to hold this conversion, and the stored word is the typed text, not
        // the query.
        List<Translation> recent = new TranslationDbHelper(activity).getRecentWords();
        assertEquals("Good day", recent.get(0).getWord());
        assertEquals("lelei aso ", recent.get(0).getMeaning());
    }

    @Test
    public void samoanToEnglishShowsTheTranslationAndKeepsItInTheHistory() throws Exception {
        activity.findViewById(R.id.swap).performClick();
        convert("talofa");
        translateBehindTheRefusal("sl=sm&tl=en&q=talofa");
        assertEquals("hello ", text(R.id.result).getText().toString());
        assertEquals("talofa", new TranslationDbHelper(activity).getRecentWords().get(0).getWord());
    }

    @Test
    public void aFailedRequestClosesTheWaitDialogAndSaysSo() throws Exception {
        convert("Good day");
        // With the server stopped, the request cannot connect, and the activity is expected to
        // report this as a failure.
        server.stop();
        translateBehindTheRefusal("sl=en&tl=sm&q=good+day");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Translation failed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new TranslationDbHelper(activity).getRecentWords().size());
    }

    @Test
    public void convertWithTextIsRefusedWithoutARequestOrACrash() {
        convert("hello");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", text(R.id.result).getText().toString());
        assertEquals(0, new TranslationDbHelper(activity).getRecentWords().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void convertWithoutTextAsksForSome() {
        convert("");
        assertEquals("please write something", ShadowToast.getTextOfLatestToast());
    }
}
