/*
 * Robolectric tests of RecentActivity and FavouriteActivity against the database the app itself
 * uses. Before each test MainActivity is built once, rows are inserted through
 * TranslationDbHelper, and then the screen is built so that it reads them. Rows are reached by
 * scrolling the RecyclerView to a position and idling the looper, because only bound positions
 * have a view holder.
 */
package com.valnolio.hindi.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aone.English.Samoan.translate.R;
import com.valnolio.hindi.translate.database.TranslationDbHelper;
import com.valnolio.hindi.translate.model.Translation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** History and Favourites, each over the database that the main screen fills. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    private TranslationDbHelper db;

    @Before
    public void prepareTheDatabase() {
        // The main screen prepares the bundled database when the app starts.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Opened on the application context, which is the same database the screens read.
        db = new TranslationDbHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds one Translation with both fields set, the form the insert methods take.
     */
    private static Translation pair(String word, String meaning) {
        Translation translation = new Translation();
        translation.setWord(word);
        translation.setMeaning(meaning);
        return translation;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition returns null for a position that is not laid out; the
        // scroll and idle above make sure it is.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void historyShowsTheStoredPairsAndClearingEmptiesTableAndList() {
        db.insertRecent(pair("dog", "maile"));
        db.insertRecent(pair("cat", "pusi"));
        RecentActivity screen = Robolectric.buildActivity(RecentActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recent_list);
        // Two inserts give two rows, and the first one inserted is at position 0.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("dog", text(first, R.id.recentWord));
        assertEquals("maile", text(first, R.id.recentMeaning));
        // Tapping the row's ll1 container hides its meaning in place rather than opening anything.
        first.findViewById(R.id.ll1).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.recentMeaning).getVisibility());

        screen.findViewById(R.id.clear_recent).performClick();
        // Both the RECENT table and the adapter must be empty afterwards, so one clear covers
        // storage and screen.
        assertEquals(0, db.getRecentWords().size());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void favouritesStandUnderTheirLetterAndTheHeartTogglesTheStoredWord() {
        db.insertFavourite(pair("apple", "apu"));
        db.insertFavourite(pair("Ant", "loi"));
        db.insertFavourite(pair("7up", "vai"));
        FavouriteActivity screen = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.favourite_list);
        // 27 headers, a to z and "other", and the three words.
        assertEquals(30, list.getAdapter().getItemCount());
        assertEquals("a", text(row(list, 0), R.id.item_header_name));
        // apple stands before Ant under a, which is the order they were inserted in, although
        // either alphabetical order would put Ant first.
        assertEquals("apple", text(row(list, 1), R.id.favouriteWord));
        assertEquals("Ant", text(row(list, 2), R.id.favouriteWord));
        // Worked layout: the a header, two a-words, then 25 headers for b to z fill positions 0 to
        // 27. The other header is therefore at 28 and 7up at 29.
        assertEquals("other", text(row(list, 28), R.id.item_header_name));
        assertEquals("7up", text(row(list, 29), R.id.favouriteWord));

        // The heart toggles the stored state: the first tap makes isFavourite return 0 and shows
        // heart_g, and the second returns 1 and shows heart_gf.
        ImageView heart = (ImageView) row(list, 1).findViewById(R.id.favouriteIcon);
        heart.performClick();
        assertEquals(0, db.isFavourite("apple"));
        assertEquals(R.drawable.heart_g, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals(1, db.isFavourite("apple"));
        assertEquals(R.drawable.heart_gf, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // Tapping the a header collapses it. Its two words leave the list, 30 − 2 = 28, b moves up
        // to position 1 and the arrow is rotated; a second tap brings back all 30.
        row(list, 0).performClick();
        assertEquals(28, list.getAdapter().getItemCount());
        assertEquals("b", text(row(list, 1), R.id.item_header_name));
        assertTrue(row(list, 0).findViewById(R.id.item_arrow).getRotation() != 0);
        row(list, 0).performClick();
        assertEquals(30, list.getAdapter().getItemCount());
    }
}
