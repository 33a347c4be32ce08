/*
 * Robolectric tests of the navigation drawer and of two rating prompts. Each drawer item is chosen
 * through the menu, the main looper is idled, and the next started intent is checked; chooser
 * intents are unwrapped to the intent they carry. The start-up prompt is driven through the
 * "rateus" preferences: launch_count and date_firstlaunch are written before MainActivity is
 * built, and the prompt's three buttons are checked against the dontshowagain flag. Preferences
 * persist between builds within one test, and the counter checks rely on that.
 */
package com.valnolio.hindi.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;

import aone.English.Samoan.translate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's items, and the rate prompts of RateDialog and RateUs. */
@RunWith(RobolectricTestRunner.class)
public class DrawerAndRateTest {

    /**
     * The market link expected for this package. WEB_STORE is the browser form that is expected
     * when no app can handle this one.
     */
    private static final String STORE = "market://details?id=aone.English.Samoan.translate";
    private static final String WEB_STORE = "https://play.google.com/store/apps/details?id=aone.English.Samoan.translate";
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86 400 000.
     */
    private static final long DAY = 86400000L;

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Idling the looper lets work posted by the menu action finish before the started intent is
     * read. getNextStartedActivity returns null when nothing was started, and the ad case depends
     * on that.
     */
    private Intent select(MainActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Asserts that the intent is a chooser and returns the inner intent it wraps under
     * EXTRA_INTENT.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void eachDrawerItemOpensWhatItNames() {
        MainActivity activity = start();
        // getSchemeSpecificPart drops the scheme from the mail intent's data, leaving only the
        // recipient.
        Intent mail = chosen(select(activity, R.id.feedback));
        assertEquals("feedback@example.com", mail.getData().getSchemeSpecificPart());
        assertEquals(activity.getString(R.string.feedback_text), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(chosen(select(activity, R.id.nav_share)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=aone.English.Samoan.translate"));
        assertEquals("market://search?q=sampledev&c=apps", select(activity, R.id.nav_more).getDataString());
        assertEquals("quiz://developer?id=Sample+Quiz+Dev", select(activity, R.id.nav_quiz).getDataString());
        assertEquals("market://developer?id=SampleDev", select(activity, R.id.nav_translator).getDataString());
        assertEquals("dictionary://developer?id=Sample+Dict+Dev", select(activity, R.id.nav_dictionary).getDataString());
        assertEquals(AboutAppActivity.class.getName(), select(activity, R.id.about).getComponent().getClassName());
    }

    @Test
    public void historyAndFavouritesOpenTheirScreensButEveryFourthOpenShowsAnAd() {
        MainActivity activity = start();
        // Over four rounds the first three open both screens, and on the fourth both selections
        // start nothing. History and Favourites therefore each keep their own count, because a
        // single shared count would have reached four on the second Favourites open.
        for (int open = 1; open <= 4; open++) {
            Intent history = select(activity, R.id.history);
            Intent favourites = select(activity, R.id.favourite);
            if (open < 4) {
                assertEquals(RecentActivity.class.getName(), history.getComponent().getClassName());
                assertEquals(FavouriteActivity.class.getName(), favourites.getComponent().getClassName());
            } else {
                assertNull(history);
                assertNull(favourites);
            }
        }
        // The counters carry over to the next launch.
        activity = start();
        // Only the next open is checked after relaunching, and it must reach RecentActivity again.
        assertEquals(RecentActivity.class.getName(), select(activity, R.id.history).getComponent().getClassName());
    }

    @Test
    public void rateUsAsksForMailWhenHatedAndOpensTheStoreWhenLiked() {
        MainActivity activity = start();
        // In RateUs the positive button is the dislike answer. It leads to a chooser wrapping an
        // ACTION_SENDTO mail with rate_app_text as subject, not to the store.
        select(activity, R.id.nav_rate);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = chosen(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(activity.getString(R.string.rate_app_text), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        select(activity, R.id.nav_rate);
        // The neutral button is the liking answer and opens the market link directly, with no
        // chooser.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Seeds the rateus preferences with a launch count and a first-launch time in milliseconds.
     * commit is synchronous, so the next MainActivity build reads these values.
     */
    private SharedPreferences rateUs(long launches, long firstLaunch) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("rateus", Context.MODE_PRIVATE);
        prefs.edit().putLong("launch_count", launches).putLong("date_firstlaunch", firstLaunch).commit();
        return prefs;
    }

    @Test
    public void theRatePromptComesAtTheFifthLaunchCountTwoDaysAfterTheFirstStart() {
        // A stored count of 2 shows nothing even three days after the first launch, so the count
        // alone can hold the prompt back.
        rateUs(2, System.currentTimeMillis() - 3 * DAY);
        start();
        assertNull(ShadowDialog.getLatestDialog());

        // A stored count of 3 with only one day elapsed also shows nothing, so the two-day wait
        // must have passed as well.
        rateUs(3, System.currentTimeMillis() - DAY);
        start();
        assertNull(ShadowDialog.getLatestDialog());

        // A count of 3 and three days elapsed meet both conditions, and the prompt is showing
        // after start-up.
        rateUs(3, System.currentTimeMillis() - 3 * DAY);
        start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theRatePromptsButtonsLaterNeverAndRateNow() {
        // Count 4 and three days elapsed make the prompt appear on each build in this test, as
        // long as dontshowagain stays false.
        SharedPreferences prefs = rateUs(4, System.currentTimeMillis() - 3 * DAY);
        MainActivity activity = start();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Later closes the dialog and leaves dontshowagain false, so the next build prompts again.
        prompt.findViewById(R.id.cancel_action).performClick();
        assertFalse(prompt.isShowing());
        assertFalse(prefs.getBoolean("dontshowagain", false));

        start();
        prompt = ShadowDialog.getLatestDialog();
        // Never ask closes the dialog and stores dontshowagain as true.
        prompt.findViewById(R.id.never_ask_action).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(prefs.getBoolean("dontshowagain", false));

        // The flag is cleared by hand so that the third build shows the prompt again for the
        // rate-now case.
        prefs.edit().putBoolean("dontshowagain", false).commit();
        activity = start();
        prompt = ShadowDialog.getLatestDialog();
        // Rate now opens the market link and also sets dontshowagain, so a rated app is not asked
        // again.
        prompt.findViewById(R.id.proceed_action).performClick();
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("dontshowagain", false));
    }

    @Test
    public void rateNowOpensTheWebStoreWhenNoAppTakesTheStoreLink() {
        rateUs(4, System.currentTimeMillis() - 3 * DAY);
        MainActivity activity = start();
        // With checkActivities(true), starting an intent that no activity resolves fails. The
        // market link is not registered, so it cannot be started.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_STORE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web address is registered, with a made-up browser activity, so it is the one
        // link that resolves and the app falls back to it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        ShadowDialog.getLatestDialog().findViewById(R.id.proceed_action).performClick();
        assertEquals(WEB_STORE, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
