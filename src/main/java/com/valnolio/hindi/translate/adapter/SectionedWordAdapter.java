/*
 * Groups the favourite translations stored in the database into an alphabetical, sectioned list
 * and hands it to the base adapter through setItems. The constructor builds the flat item list
 * once. buildItems loads the favourites and emits a header for each letter from a to i, each
 * followed by its matching words. addRemainingSections then appends j to z and an "other" section,
 * working on the same fields. Each item carries a type code, 1000 for headers and 1001 for words,
 * and onCreateViewHolder and onBindViewHolder switch on it to pick HeaderViewHolder or
 * WordViewHolder. Word rows read the inherited visibleItems by position, show a heart that
 * reflects the database, and toggle the favourite on tap.
 */
package com.valnolio.hindi.translate.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import aone.English.Samoan.translate.R;

import com.valnolio.hindi.translate.database.TranslationDbHelper;
import com.valnolio.hindi.translate.model.Translation;
import com.expandable.adapter.ExpandableSectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class SectionedWordAdapter extends ExpandableSectionAdapter<SectionedWordAdapter.WordItem> {

    Context context;
    /**
     * Replaced in the constructor after buildItems has already opened its own helper, so once
     * construction ends the field points at the later one.
     */
    TranslationDbHelper favouriteDb;
    /**
     * Holds the last Translation inserted from an icon tap; each insert makes a fresh object.
     */
    Translation selectedWord;
    /**
     * Favourites as returned by getFavouriteWords; buildItems fills it and addRemainingSections
     * reads it.
     */
    List<Translation> words;
    /**
     * Headers and words in display order, built once during construction; taps that change the
     * database do not rebuild it.
     */
    List<SectionedWordAdapter.WordItem> items;

    public SectionedWordAdapter(Context context) {
        super(context);
        this.context = context;
        // context must be assigned first, because buildItems opens its database helper with it.
        // Nothing in this class calls buildItems again, so rows added or removed by taps stay as
        // built.
        setItems(buildItems());
        selectedWord = new Translation();
        favouriteDb = new TranslationDbHelper(this.context);
    }

    /**
     * Walks all favourites once per letter, so each word is checked against 27 sections in total.
     * Every word must be non-null and non-empty, since charAt(0) is called on it. Headers are
     * added even for empty sections, so the list always holds 27 headers. For example, favourites
     * apple, Bat and 7up give a, apple, b, Bat, c through z, other, 7up: 30 items in all. Within a
     * section, words keep the order the database returned them in.
     */
    private List<WordItem> buildItems() {
        favouriteDb = new TranslationDbHelper(this.context);
        words = favouriteDb.getFavouriteWords();
        items = new ArrayList<>();
        items.add(new WordItem("a"));
        for (int i = 0; i < words.size(); i++) {
            // Matches only the ASCII a or A; a first letter such as é falls to the other section.
            if (words.get(i).getWord().charAt(0) == 'a' || words.get(i).getWord().charAt(0) == 'A') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("b"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'b' || words.get(i).getWord().charAt(0) == 'B') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("c"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'c' || words.get(i).getWord().charAt(0) == 'C') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("d"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'd' || words.get(i).getWord().charAt(0) == 'D') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("e"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'e' || words.get(i).getWord().charAt(0) == 'E') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("f"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'f' || words.get(i).getWord().charAt(0) == 'F') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("g"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'g' || words.get(i).getWord().charAt(0) == 'G') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("h"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'h' || words.get(i).getWord().charAt(0) == 'H') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("i"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'i' || words.get(i).getWord().charAt(0) == 'I') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }

        // Appends sections j to z and other to the same items list; it must run after words and
        // items have been set here.
        addRemainingSections();
        return items;


    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        ListViewHolder viewHolder;
        switch (type) {
            // 1000 is the type the header WordItem constructor passes to ListItem; every other
            // type, 1001 for words, gets the word row layout.
            case 1000: // section header
                viewHolder = new HeaderViewHolder(inflate(R.layout.item_header, viewGroup));
                break;
            default:
                // Word rows reuse the favourites list layout, so the ids looked up in
                // WordViewHolder are those of FavouriteListAdapter's rows.
                viewHolder = new WordViewHolder(inflate(R.layout.favourite_list_item, viewGroup));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ListViewHolder viewHolder, int position) {
        // Switches on the same codes as onCreateViewHolder, so each cast matches the holder that
        // was made for that code.
        switch (getItemViewType(position)) {
            case 1000: // section header
                ((HeaderViewHolder) viewHolder).bindHeader(position);
                break;
            default:
                ((WordViewHolder) viewHolder).bind(position);
                break;
        }
    }


    public class HeaderViewHolder extends SectionHeaderViewHolder {
        TextView headerName;

        public HeaderViewHolder(View itemView) {
            super(itemView, itemView.findViewById(R.id.item_arrow));
            headerName = itemView.findViewById(R.id.item_header_name);
        }

        @Override
        public void bindHeader(int position) {
            super.bindHeader(position);
            // position indexes the inherited visibleItems, not the items field; setAllCaps makes
            // header a show as A and other as OTHER.
            headerName.setText(visibleItems.get(position).displayText);
            headerName.setAllCaps(true);
        }
    }

    public class WordViewHolder extends ListViewHolder {


        TextView wordView, meaningView;
        ImageView iconView;
        CardView cardView;

        public WordViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.favouriteIcon);
            wordView = itemView.findViewById(R.id.favouriteWord);
            meaningView = itemView.findViewById(R.id.favouriteMeaning);
            cardView = itemView.findViewById(R.id.ll1);

            // These listeners do nothing; bind replaces them with working ones for each position.
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }

        /**
         * Reads the WordItem at position in visibleItems and sets the text, the meaning's
         * visibility and the heart from the database, then installs fresh click listeners that
         * capture this position.
         */
        public void bind(int position) {
            wordView.setText(visibleItems.get(position).word);
            meaningView.setText(visibleItems.get(position).meaning);
            meaningView.setVisibility(View.VISIBLE);
            // Only exactly 1 from isFavourite gives the filled heart; any other result shows the
            // empty one.
            if (favouriteDb.isFavourite(visibleItems.get(position).word) != 1) {
                iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_g));
            } else {
                iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_gf));
            }

            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tries a delete first. Any result but 1 is taken as nothing removed, so a new
                    // Translation built from the row's word and meaning is inserted and the heart
                    // is filled. A result of 1 empties the heart. items and visibleItems are not
                    // touched, so the row stays on screen.
                    if (favouriteDb.deleteFavourite(visibleItems.get(position).word) != 1) {
                        selectedWord = new Translation();
                        selectedWord.setWord(visibleItems.get(position).word);
                        selectedWord.setMeaning(visibleItems.get(position).meaning);
                        favouriteDb.insertFavourite(selectedWord);
                        iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_gf));
                        Toast.makeText(context, visibleItems.get(position).word + " Added into your Favourite List", Toast.LENGTH_SHORT).show();

                    } else {
                        iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_g));
                        Toast.makeText(context, visibleItems.get(position).word + " Remove from your watchlist Favourite List", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The card listener is also rebuilt on each bind; it only flips the meaning's
            // visibility and touches no data.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bind shows the meaning again, so a recycled holder does not keep the state
                    // its last tap left.
                    if (meaningView.getVisibility() == View.VISIBLE) {
                        meaningView.setVisibility(View.GONE);
                    } else {
                        meaningView.setVisibility(View.VISIBLE);
                    }

                }
            });
        }
    }


    /**
     * One type serves both row kinds: the one-argument constructor makes a header with only
     * displayText set, and the two-argument one makes a word row.
     */
    public static class WordItem extends ListItem {
        public String word, meaning, displayText;


        public WordItem(String displayText) {
            super(1000); // section header
            this.displayText = displayText;
        }

        public WordItem(String word, String meaning) {
            super(1001); // word with its meaning
            // For example, word apple and meaning fruit give displayText "apple fruit"; word rows
            // are drawn from word and meaning, headers from displayText.
            this.displayText = word + " " + meaning;
            this.word = word;
            this.meaning = meaning;

        }


    }

    /**
     * Reads the words and items fields that buildItems sets, so calling it before buildItems fails
     * on null; each call appends another full run of sections.
     */
    public void addRemainingSections() {

        items.add(new WordItem("j"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'j' || words.get(i).getWord().charAt(0) == 'J') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("k"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'k' || words.get(i).getWord().charAt(0) == 'K') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("l"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'l' || words.get(i).getWord().charAt(0) == 'L') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("m"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'm' || words.get(i).getWord().charAt(0) == 'M') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("n"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'n' || words.get(i).getWord().charAt(0) == 'N') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("o"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'o' || words.get(i).getWord().charAt(0) == 'O') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("p"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'p' || words.get(i).getWord().charAt(0) == 'P') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("q"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'q' || words.get(i).getWord().charAt(0) == 'Q') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("r"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'r' || words.get(i).getWord().charAt(0) == 'R') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("s"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 's' || words.get(i).getWord().charAt(0) == 'S') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("t"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 't' || words.get(i).getWord().charAt(0) == 'T') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("u"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'u' || words.get(i).getWord().charAt(0) == 'U') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("v"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'v' || words.get(i).getWord().charAt(0) == 'V') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("w"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'w' || words.get(i).getWord().charAt(0) == 'W') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("x"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'x' || words.get(i).getWord().charAt(0) == 'X') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("y"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'y' || words.get(i).getWord().charAt(0) == 'Y') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        items.add(new WordItem("z"));
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).getWord().charAt(0) == 'z' || words.get(i).getWord().charAt(0) == 'Z') {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
        // Together with the letter checks, this puts each word in exactly one section: a word
        // starting with an ASCII letter goes to that letter, and anything else goes here.
        items.add(new WordItem("other"));

        // String.matches needs the whole one-character string to match, so this is true only for a
        // single ASCII letter; a digit such as the 7 in 7up, or a letter like é, makes it false.
        for (int i = 0; i < words.size(); i++) {
            // words that do not start with a latin letter go into "other"
            boolean isLetter = ("" + words.get(i).getWord().charAt(0)).matches("^[a-zA-Z]");

            if (!isLetter) {
                items.add(new WordItem(words.get(i).getWord(), words.get(i).getMeaning()));
            }
        }
    }

}
