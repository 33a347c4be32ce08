/*
 * Robolectric tests of two flows that start from MainActivity. The first selects the About drawer
 * item, takes the started intent and builds AboutAppActivity from it to read its version label.
 * The others press back, expect a showing SpotsDialog that closes within two seconds of looper
 * time, then follow the intent started for a result into ExitApp and press yes or no.
 */
package com.valnolio.hindi.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import aone.English.Samoan.translate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import dmax.dialog.SpotsDialog;

/** The About screen from the drawer, and the way out through the exit ad and ExitApp. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndExitTest {

    /**
     * JUnit makes a new instance of the class for each test method, so every test gets a freshly
     * built main screen.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void aboutOpensFromTheDrawerAndShowsTheVersion() {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.about, 0);
        // getNextStartedActivity pops the intent the drawer action started, so a second call would
        // not return it again.
        Intent about = shadowOf(main).getNextStartedActivity();
        AboutAppActivity screen = Robolectric.buildActivity(AboutAppActivity.class, about).setup().get();
        // Passes only while the package's versionName is 1.0.
        assertEquals("Version 1.0", ((TextView) screen.findViewById(R.id.about_version)).getText().toString());
    }

    private ExitApp backToTheExitScreen() {
        main.onBackPressed();
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof SpotsDialog && spinner.isShowing());
        // Runs the main looper's tasks that fall due in the next two seconds. The spinner must be
        // closed and ExitApp started by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(spinner.isShowing());
        // ExitApp is expected to have been started for a result, so the plain started-activity
        // queue would not find it.
        Intent exit = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ExitApp.class.getName(), exit.getComponent().getClassName());
        return Robolectric.buildActivity(ExitApp.class, exit).setup().get();
    }

    @Test
    public void leavingFinishesTheMainScreen() {
        ExitApp exitScreen = backToTheExitScreen();
        exitScreen.findViewById(R.id.exit_yes).performClick();
        Intent leave = shadowOf(exitScreen).getNextStartedActivity();
        assertTrue((leave.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Building MainActivity from the leave intent runs its onCreate with EXIT set to true, and
        // that launch must finish immediately.
        assertTrue(Robolectric.buildActivity(MainActivity.class, leave).setup().get().isFinishing());
    }

    @Test
    public void stayingReturnsToTheMainScreen() {
        ExitApp exitScreen = backToTheExitScreen();
        exitScreen.findViewById(R.id.exit_no).performClick();
        assertTrue(exitScreen.isFinishing());
        // Pressing no closes only ExitApp; the main screen that opened it must keep running.
        assertFalse(main.isFinishing());
    }
}
