/*
 * Builds the Favourites screen as a vertical RecyclerView whose rows come only from
 * SectionedWordAdapter. That adapter is given nothing but this context, so reading the stored
 * words and grouping them happen inside it.
 */
package com.valnolio.hindi.translate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import aone.English.Samoan.translate.R;
import com.valnolio.hindi.translate.adapter.SectionedWordAdapter;

/**
 * Favourites: the words stored in FAVOURITE, grouped under their first letter.
 */
public class FavouriteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        RecyclerView favouriteList = findViewById(R.id.favourite_list);
        // Without a layout manager the RecyclerView lays out no rows at all.
        favouriteList.setLayoutManager(new LinearLayoutManager(this));
        favouriteList.setAdapter(new SectionedWordAdapter(this));
    }
}
