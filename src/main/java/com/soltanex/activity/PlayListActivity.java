/*
 * Lists playlist names given by the caller in a grid and, on a tap, loads that playlist's verse
 * references from the database and opens DetailPlaylistActivity with them. The names array is
 * captured once in onCreate and indexed by the tapped position, so the grid and open() always
 * agree on which name was chosen.
 */
package com.soltanex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.R;

import java.util.ArrayList;

/**
 * The playlists whose names Home sends as "some chapter"; a playlist opens in
 * DetailPlaylistActivity with its verses from the database.
 */
public class PlayListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_screen);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.title_playlist);
        // ArrayAdapter wraps this array as a list, so a missing "some chapter" extra fails here
        // rather than showing an empty grid.
        final String[] names = getIntent().getStringArrayExtra("some chapter");
        GridView list = findViewById(R.id.picker_grid);
        list.setAdapter(new ArrayAdapter<String>(this, R.layout.picker_item, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(names[position]);
            }
        });
    }

    /**
     * Builds three parallel lists, one entry per playlist row at the same index; e.g. a row ["43",
     * "3", "16"] adds 43 to books, 3 to chapters and 16 to verses.
     */
    private void open(String name) {
        ArrayList<Integer> books = new ArrayList<Integer>();
        ArrayList<Integer> chapters = new ArrayList<Integer>();
        ArrayList<Integer> verses = new ArrayList<Integer>();
        // A database error or a non-numeric column stops the loop; the error is only logged, and
        // the detail screen still opens with the entries read before it.
        try {
            DataBaseHelper db = new DataBaseHelper(this);
            for (ArrayList<String> verse : db.getPlaylistVerses(name)) {
                books.add(Integer.valueOf(verse.get(0)));
                chapters.add(Integer.valueOf(verse.get(1)));
                verses.add(Integer.valueOf(verse.get(2)));
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The receiving screen reads these five extras by their exact keys, so the three lists
        // must stay the same length and order.
        Intent intent = new Intent(this, DetailPlaylistActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("flag", true);
        intent.putIntegerArrayListExtra("Booknum", books);
        intent.putIntegerArrayListExtra("Chapternum", chapters);
        intent.putIntegerArrayListExtra("Versenum", verses);
        startActivity(intent);
    }
}
