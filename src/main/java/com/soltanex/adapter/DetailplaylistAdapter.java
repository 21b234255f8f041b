/*
 * Adapts three index-aligned lists, verse texts, verse numbers and references, into one TextView
 * row per verse, coloured by the app-wide font colour setting.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

/** A playlist's verses: the reference, then the verse number and text. */
public class DetailplaylistAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> verses;
    private final ArrayList<String> numbers;
    private final ArrayList<String> references;

    public DetailplaylistAdapter(Context context, ArrayList<String> verses, ArrayList<String> numbers,
                                 ArrayList<String> references, Boolean flag) {
        this.context = context;
        this.verses = verses;
        this.numbers = numbers;
        this.references = references;
    }

    @Override
    public int getCount() {
        // The count comes from verses alone, so numbers and references must hold at least as many
        // entries or getView throws at the extra positions.
        return verses.size();
    }

    @Override
    public Object getItem(int position) {
        return verses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; padding, colour and text are all set again below, so
        // nothing from its previous position remains.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        // Font_color 1 draws white text for a dark background; any other value draws black.
        row.setTextColor(MiddlewareInterface.Font_color == 1 ? Color.WHITE : Color.BLACK);
        // The strings are placed into HTML as they are, so markup inside them is rendered; e.g.
        // reference "Genesis 1", number "1" and text "In the beginning" show a bold "Genesis 1"
        // above "1 In the beginning".
        row.setText(Html.fromHtml("<b>" + references.get(position) + "</b><br/>" + numbers.get(position) + " " + verses.get(position)));
        return row;
    }
}
