/*
 * Builds home-screen share rows from two parallel arrays, each row a TextView with the icon on its
 * left and the name beside it.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The home screen's list of share targets: an icon and a name a row. */
public class HomepageShareAdapter extends BaseAdapter {
    private final Context context;
    private final int[] images;
    private final String[] names;

    public HomepageShareAdapter(Context context, int[] images, String[] names) {
        this.context = context;
        this.images = images;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The row count is taken from names, so images needs an entry for every name.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // The same 12 dp value pads the row and spaces the icon from the text; at density 3.0 both
        // are 36 pixels.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablePadding(padding);
        // images holds drawable resource ids; the zeros leave the top, right and bottom sides
        // without a drawable.
        row.setCompoundDrawablesWithIntrinsicBounds(images[position], 0, 0, 0);
        row.setText(names[position]);
        return row;
    }
}
