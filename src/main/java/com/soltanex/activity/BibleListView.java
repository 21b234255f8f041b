package com.soltanex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.soltanex.BaseActivity;
import com.soltanex.indonesianalkitab.R;

import java.util.Arrays;

/**
 * The books of one testament (extra "flag": 0 Old, 1 New); a book opens the reader at its first
 * chapter. With "continue_Key" the reader opens at once at book "pos" of the testament and
 * chapter "spos", where the user left off.
 */
public class BibleListView extends BaseActivity {
    /** The Old Testament has 39 books; the New Testament's first book is book 40. */
    private static final int OLD_TESTAMENT_BOOKS = 39;

    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_screen);
        Bundle extras = getIntent().getExtras();
        flag = extras.getInt("flag", 0);
        String[] books = getResources().getStringArray(R.array.Book);
        String[] testament = flag == 1
                ? Arrays.copyOfRange(books, OLD_TESTAMENT_BOOKS, books.length)
                : Arrays.copyOfRange(books, 0, OLD_TESTAMENT_BOOKS);
        ((TextView) findViewById(R.id.title_text)).setText(flag == 1 ? R.string.ntitle : R.string.otitle);
        GridView list = findViewById(R.id.picker_grid);
        list.setAdapter(new ArrayAdapter<String>(this, R.layout.picker_item, testament));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openReader(position, 1);
            }
        });
        if (extras.getBoolean("continue_Key", false)) {
            openReader(extras.getInt("pos", 0), Math.max(1, extras.getInt("spos", 1)));
        }
    }

    /** Opens the reader at a book of this testament (0-based) and a chapter. */
    private void openReader(int position, int chapter) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("bibleflag", flag).commit();
        int book = position + 1 + (flag == 1 ? OLD_TESTAMENT_BOOKS : 0);
        Intent intent = new Intent(this, BibleDetailActivity.class);
        intent.putExtra("Bindex", String.valueOf(book));
        intent.putExtra("Bspos", chapter);
        startActivity(intent);
    }
}
