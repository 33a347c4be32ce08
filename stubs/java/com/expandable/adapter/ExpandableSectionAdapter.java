/*
 * Stand-in for the expandable section adapter library, which no registry serves here: a small
 * working replacement written from its one caller, SectionedWordAdapter. A header item (type
 * 1000) starts a section; tapping a header collapses its section (its items leave visibleItems)
 * or expands it again, and the header's arrow turns to show which. Sections start expanded.
 */
package com.expandable.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ExpandableSectionAdapter<T extends ExpandableSectionAdapter.ListItem>
        extends RecyclerView.Adapter<ExpandableSectionAdapter.ListViewHolder> {

    private static final int HEADER_TYPE = 1000;

    private final Context context;
    private final Set<T> collapsedHeaders = new HashSet<>();
    private List<T> items = new ArrayList<>();
    protected final List<T> visibleItems = new ArrayList<>();

    public ExpandableSectionAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        this.items = items;
        collapsedHeaders.clear();
        showVisibleItems();
    }

    protected View inflate(int layout, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).type;
    }

    private void showVisibleItems() {
        visibleItems.clear();
        boolean collapsed = false;
        for (T item : items) {
            if (item.type == HEADER_TYPE) {
                collapsed = collapsedHeaders.contains(item);
                visibleItems.add(item);
            } else if (!collapsed) {
                visibleItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public static class ListItem {
        public final int type;

        public ListItem(int type) {
            this.type = type;
        }
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {

        public ListViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class SectionHeaderViewHolder extends ListViewHolder implements View.OnClickListener {
        private final ImageView arrow;

        public SectionHeaderViewHolder(View itemView, ImageView arrow) {
            super(itemView);
            this.arrow = arrow;
            itemView.setOnClickListener(this);
        }

        public void bindHeader(int position) {
            // Pointing down: the section is open; turned to the side: it is collapsed.
            arrow.setRotation(collapsedHeaders.contains(visibleItems.get(position)) ? -90 : 0);
        }

        @Override
        public void onClick(View view) {
            T header = visibleItems.get(getAdapterPosition());
            if (!collapsedHeaders.remove(header)) {
                collapsedHeaders.add(header);
            }
            showVisibleItems();
        }
    }
}
