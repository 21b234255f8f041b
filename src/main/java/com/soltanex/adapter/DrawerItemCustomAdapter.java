package com.soltanex.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The reader's drawer of book names; the row layout is a TextView. */
public class DrawerItemCustomAdapter extends ArrayAdapter<String> {

    public DrawerItemCustomAdapter(Context context, int layoutResourceId, String[] books) {
        super(context, layoutResourceId, books);
    }
}
