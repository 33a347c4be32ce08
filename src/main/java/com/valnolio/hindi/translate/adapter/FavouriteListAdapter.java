/*
 * Shows a list of translations as cards with word, meaning and a heart icon, and lets the user
 * collapse a meaning or toggle a word's favourite state. The adapter reads the list it was given
 * but never changes it. The heart's state comes from TranslationDbHelper on each bind, and a tap
 * on the icon writes to that same database, so the list and the database can differ until the
 * caller supplies a new list.
 */
package com.valnolio.hindi.translate.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import aone.English.Samoan.translate.R;

import com.valnolio.hindi.translate.database.TranslationDbHelper;
import com.valnolio.hindi.translate.model.Translation;

import java.util.List;

public class FavouriteListAdapter extends RecyclerView.Adapter<FavouriteListAdapter.FavouriteViewHolder> {

    private Context context;
    /**
     * Opened with the adapter's context in the constructor and shared by every bind and every icon
     * tap.
     */
    TranslationDbHelper favouriteDb;
    /**
     * The caller's list, used directly for the count and for every row; the caller must notify the
     * adapter after changing it.
     */
    private List<Translation> favourites;
    Translation selectedWord;

    public FavouriteListAdapter(Context context, List<Translation> favouritesList) {
        this.context = context;
        this.favourites = favouritesList;
        selectedWord = new Translation();
        favouriteDb = new TranslationDbHelper(this.context);
    }

    @Override
    public int getItemCount() {
        return favourites.size();
    }

    @Override
    public FavouriteViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.favourite_list_item, viewGroup, false);
        return new FavouriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FavouriteViewHolder holder, int position) {
        holder.wordView.setText(favourites.get(position).getWord());
        holder.meaningView.setText(favourites.get(position).getMeaning());
        holder.meaningView.setVisibility(View.VISIBLE);
        // Only a result of exactly 1 counts as a favourite and gets the filled heart; any other
        // value shows the empty one.
        if (favouriteDb.isFavourite(favourites.get(position).getWord()) != 1) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_g));
        } else {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_gf));
        }
    }

    public class FavouriteViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView wordView, meaningView;
        ImageView iconView;
        CardView cardView;

        public FavouriteViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.favouriteIcon);
            wordView = itemView.findViewById(R.id.favouriteWord);
            meaningView = itemView.findViewById(R.id.favouriteMeaning);
            cardView = itemView.findViewById(R.id.ll1);
            iconView.setOnClickListener(this);
            // Clicks on the whole item also reach onClick, but only the ll1 and favouriteIcon ids
            // are handled; any other id falls through the switch.
            itemView.setOnClickListener(this);

            cardView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll1:
                    // onBindViewHolder shows the meaning again, so a recycled holder does not
                    // keep the last toggled state.
                    if (meaningView.getVisibility() == View.VISIBLE) {
                        meaningView.setVisibility(View.GONE);
                    } else {
                        meaningView.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.favouriteIcon:
                    // A tap first tries to delete the word. A result other than 1 is taken to mean
                    // nothing was removed, so the translation is inserted and the heart is filled.
                    // A result of 1 means it was removed, and the heart empties. Either way the
                    // row stays in the list.
                    if (favouriteDb.deleteFavourite(favourites.get(getAdapterPosition()).getWord()) != 1) {
                        favouriteDb.insertFavourite(favourites.get(getAdapterPosition()));
                        // The icon is set directly rather than through a rebind, so the change
                        // shows at once.
                        iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_gf));
                        Toast.makeText(context, favourites.get(getAdapterPosition()).getWord() + " Added into your Favourite List", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_g));
                        Log.e("remove from  list", String.valueOf(favourites.get(getAdapterPosition())));
                        Toast.makeText(context, favourites.get(getAdapterPosition()).getWord() + " Remove from your watchlist Favourite List", Toast.LENGTH_SHORT).show();

                    }
                    break;
            }
        }
    }
}
