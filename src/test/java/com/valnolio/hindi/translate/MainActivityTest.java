/*
 * Robolectric tests of MainActivity's controls, each on a freshly built screen. Helpers write the
 * input and result fields directly, click a view and idle the main looper, and read which drawable
 * the heart holds. The cases cover swapping languages, speech output through MediaPlayer and
 * TextToSpeech, speech input, favourites with their ad count, clipboard, share and the erasers.
 */
package com.valnolio.hindi.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;
import android.widget.TextView;

import aone.English.Samoan.translate.R;
import com.valnolio.hindi.translate.database.TranslationDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The main screen's jobs, through MainActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private TextView text(int id) {
        return (TextView) activity.findViewById(id);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posts to the main looper, so its effects are in place
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(String input, String result) {
        // Writing both fields directly gives each case a known input and result pair.
        text(R.id.editText1).setText(input);
        text(R.id.result).setText(result);
    }

    private int heartIcon() {
        // getCreatedFromResId reports the drawable resource the image was made from, which is how
        // heart_g and heart_gf are told apart.
        return shadowOf(((ImageView) activity.findViewById(R.id.heart)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startsWithItsViewsTranslatingEnglishToSamoan() {
        // At start the first label reads English, the second Samoan, the input is empty and the
        // heart holds heart_g.
        assertEquals("English", text(R.id.toHindi).getText().toString());
        assertEquals("Samoan", text(R.id.toEnglish).getText().toString());
        assertEquals("", text(R.id.editText1).getText().toString());
        assertEquals(R.drawable.heart_g, heartIcon());
    }

    @Test
    public void swapAndLabelTapFlipTheLabelsAndMoveTheResultIntoTheInput() {
        show("hello", "talofa");
        // Worked case: with hello and talofa shown, swap makes talofa the input and puts Samoan in
        // the first label.
        click(R.id.swap);
        assertEquals("talofa", text(R.id.editText1).getText().toString());
        assertEquals("Samoan", text(R.id.toHindi).getText().toString());
        assertEquals("English", text(R.id.toEnglish).getText().toString());

        show("talofa", "hello");
        // Tapping the toEnglish label swaps the same way, and tapping toHindi afterwards flips the
        // labels back.
        click(R.id.toEnglish);
        assertEquals("hello", text(R.id.editText1).getText().toString());
        assertEquals("English", text(R.id.toHindi).getText().toString());
        click(R.id.toHindi);
        assertEquals("Samoan", text(R.id.toHindi).getText().toString());
    }

    @Test
    public void eachSpeakerAsksForTheSpeechOfItsTextAndLanguage() throws Exception {
        final List<DataSource> asked = new ArrayList<>();
        // The provider is called for every data source MediaPlayer is given, so it records the
        // addresses both speakers request. The requests may come from another thread, hence the
        // lock and notifyAll.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                synchronized (asked) {
                    asked.add(source);
                    asked.notifyAll();
                }
                return new ShadowMediaPlayer.MediaInfo();
            }
        });
        show("good day", "aso lelei");
        click(R.id.speaker);
        click(R.id.result_speaker);
        synchronized (asked) {
            long end = System.currentTimeMillis() + 10000;
            // Waits at most 10 000 ms, in steps of 500 ms, until both requests have been recorded.
            while (asked.size() < 2 && System.currentTimeMillis() < end) {
                asked.wait(500);
            }
        }
        String address = "https://translate.google.com/translate_tts?ie=UTF-8&q=%s&tl=%s&client=tw-ob";
        // The text is percent-encoded, with %20 for the space, and paired with the code en for the
        // input speaker and sm for the result speaker.
        assertTrue(asked.contains(DataSource.toDataSource(String.format(address, "good%20day", "en"))));
        assertTrue(asked.contains(DataSource.toDataSource(String.format(address, "aso%20lelei", "sm"))));
    }

    @Test
    public void theRecognizersFirstResultFillsTheInput() {
        click(R.id.microphone);
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // The recognizer is asked for en-US, matching English as the starting source language.
        assertEquals("en-US", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        ArrayList<String> heard = new ArrayList<>();
        heard.add("good day");
        heard.add("good way");
        // receiveResult delivers the answer to onActivityResult, and only the first ranked result,
        // good day, goes into the input.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("good day", text(R.id.editText1).getText().toString());
    }

    @Test
    public void theHeartSavesThePairAndFillsButEveryFifthClickShowsAnAd() {
        TranslationDbHelper db = new TranslationDbHelper(activity);
        // An empty input gives one toast, and input without a result gives the heart_app_text
        // toast.
        click(R.id.heart);
        assertEquals("please write something", ShadowToast.getTextOfLatestToast());
        show("fish", "");
        click(R.id.heart);
        assertEquals(activity.getString(R.string.heart_app_text), ShadowToast.getTextOfLatestToast());

        // Counting only the clicks that carry both texts, fish1 to fish4 are the first four and
        // are saved. dog is the fifth, which shows the ad instead, so it is not saved and the
        // heart goes back to heart_g.
        for (int i = 1; i <= 4; i++) {
            show("fish" + i, "ia");
            click(R.id.heart);
            assertEquals(1, db.isFavourite("fish" + i));
        }
        assertEquals(R.drawable.heart_gf, heartIcon());
        show("dog", "maile");
        click(R.id.heart);
        assertEquals(0, db.isFavourite("dog"));
        assertEquals(R.drawable.heart_g, heartIcon());
    }

    @Test
    public void copyPutsTheResultOnTheClipboard() {
        show("dog", "maile");
        click(R.id.copyText);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("maile", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareSendsBothTextsOrSaysWhatIsMissing() {
        show("dog", "");
        click(R.id.share);
        // This toast spells Something with a capital S, unlike the heart's, and with an empty
        // result no share is started.
        assertEquals("please write Something", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        show("dog", "maile");
        click(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String sent = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Only the end of the shared text is matched: the word and its meaning joined by =>.
        assertTrue(sent, sent.endsWith("planslation of word : dog is =>maile"));
    }

    @Test
    public void eachEraserClearsBothFields() {
        // Each eraser is checked from the same filled state, refilled every round.
        for (int eraser : new int[]{R.id.eraser_view, R.id.eraser_result}) {
            show("dog", "maile");
            click(eraser);
            assertEquals("", text(R.id.editText1).getText().toString());
            assertEquals("", text(R.id.result).getText().toString());
        }
    }

    @Test
    public void theSpeechEngineSpeaksTheInputWhenReady() {
        // Registering the default locale makes the shadow engine report it as available, so
        // speaking can proceed.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        text(R.id.editText1).setText("thanks");
        // Calls the TextToSpeech callback directly with SUCCESS. The activity must then speak the
        // input text and must not finish.
        activity.onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("thanks", shadowOf(activity.tts).getLastSpokenText());
        assertFalse(activity.isFinishing());
    }
}
