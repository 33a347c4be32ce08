/*
 * Reads the RECENT rows once, in onCreate, through TranslationDbHelper.getRecentWords and shows
 * them with RecentListAdapter in a vertical list. The clear button first deletes the rows in the
 * database and then empties the in-memory list, so the table and the screen agree without a second
 * query.
 */
package com.valnolio.hindi.translate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import aone.English.Samoan.translate.R;
import com.valnolio.hindi.translate.adapter.RecentListAdapter;
import com.valnolio.hindi.translate.database.TranslationDbHelper;
import com.valnolio.hindi.translate.model.Translation;

import java.util.List;

/**
 * History: the translations stored in RECENT, with one control that clears them.
 */
public class RecentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent);

        final TranslationDbHelper translationDb = new TranslationDbHelper(this);
        // The list is read only here, so rows stored while this screen is open appear only after
        // the activity is created again.
        final List<Translation> recentWords = translationDb.getRecentWords();
        final RecentListAdapter adapter = new RecentListAdapter(this, recentWords);
        RecyclerView recentList = findViewById(R.id.recent_list);
        recentList.setLayoutManager(new LinearLayoutManager(this));
        recentList.setAdapter(adapter);

        findViewById(R.id.clear_recent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter keeps this very list, so emptying it empties the screen.
                translationDb.clearRecent();
                recentWords.clear();
                // notifyDataSetChanged makes the RecyclerView ask the adapter for its count again
                // and rebind. Without it the old rows would stay drawn after the list was emptied.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
