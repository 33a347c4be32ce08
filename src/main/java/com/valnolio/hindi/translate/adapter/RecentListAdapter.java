/*
 * Shows a list of recent translations as cards with word and meaning, and tapping a card collapses
 * or expands its meaning. It has no database access; every row comes from the list passed in.
 */
package com.valnolio.hindi.translate.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aone.English.Samoan.translate.R;

import com.valnolio.hindi.translate.model.Translation;

import java.util.List;

public class RecentListAdapter extends RecyclerView.Adapter<RecentListAdapter.RecentViewHolder> {

    private Context context;
    /**
     * The caller's list, read directly by getItemCount and onBindViewHolder; the caller must
     * notify the adapter after changing it.
     */
    private List<Translation> recentWords;
    Translation selectedWord;

    public RecentListAdapter(Context context, List<Translation> recentList) {
        this.context = context;
        this.recentWords = recentList;
        selectedWord = new Translation();
    }

    @Override
    public int getItemCount() {
        return recentWords.size();
    }

    @Override
    public RecentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false so RecyclerView can attach the row itself; the same
        // layout serves every viewType.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recent_list_item, viewGroup, false);
        return new RecentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecentViewHolder holder, int position) {
        // position indexes recentWords directly, one row per Translation, with no headers or
        // offsets.
        holder.wordView.setText(recentWords.get(position).getWord());
        holder.meaningView.setText(recentWords.get(position).getMeaning());
        holder.meaningView.setVisibility(View.VISIBLE);

    }

    public class RecentViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView wordView, meaningView;
        CardView cardView;

        public RecentViewHolder(View itemView) {
            super(itemView);
            wordView = itemView.findViewById(R.id.recentWord);
            meaningView = itemView.findViewById(R.id.recentMeaning);
            cardView = itemView.findViewById(R.id.ll1);
            // Both the item view and the card get this listener; only a click whose view id is ll1
            // does anything, and other ids fall through the switch.
            itemView.setOnClickListener(this);

            cardView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll1:
                    // The toggle lives on the view, not the item; onBindViewHolder shows the
                    // meaning again, so recycled rows do not keep their last state.
                    if (meaningView.getVisibility() == View.VISIBLE) {
                        meaningView.setVisibility(View.GONE);
                    } else {
                        meaningView.setVisibility(View.VISIBLE);
                    }
                    break;

            }
        }
    }
}
