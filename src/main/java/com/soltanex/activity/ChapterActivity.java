/*
 * Shows a five-column grid of chapter numbers 1 to "BNoOfChapter", scrolled to the current page. A
 * tap returns result code 5 with the chosen 1-based chapter and closes the screen.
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
import com.soltanex.indonesianalkitab.R;

import java.util.ArrayList;

/**
 * Picks a chapter of a book: extras "BNoOfChapter" (the count), "chapnum" (the current page) and
 * "title" (the book); answers result code 5 with the 1-based chapter as "index".
 */
public class ChapterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_screen);
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.title_text)).setText(extras.getString("title"));
        ArrayList<String> chapters = new ArrayList<String>();
        // A missing "BNoOfChapter" reads as 0 and leaves the grid empty.
        for (int chapter = 1; chapter <= extras.getInt("BNoOfChapter"); chapter++) {
            chapters.add(String.valueOf(chapter));
        }
        GridView grid = findViewById(R.id.picker_grid);
        grid.setNumColumns(5);
        grid.setAdapter(new ArrayAdapter<String>(this, R.layout.picker_item, chapters));
        // The grid position is 0-based like the page index, so "chapnum" 2 scrolls to chapter 3.
        grid.setSelection(extras.getInt("chapnum"));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 answers chapter 1.
                setResult(5, new Intent().putExtra("index", position + 1));
                finish();
            }
        });
    }
}
