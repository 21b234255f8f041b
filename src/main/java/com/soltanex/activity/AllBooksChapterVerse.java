/*
 * Walks the user through up to three grids in this screen: books, then chapters, then verses. Each
 * step reuses show to replace the title, column count, items and tap handler. Chapter and verse
 * counts come from the number of database rows, and answer records the choice in the static fields
 * and in "pagerLastPosition" before closing.
 */
package com.soltanex.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picks a place in the Bible: a book (extra "flag" 1), then a chapter, then a verse; with "flag"
 * 2 it starts at the chapters of the extra "book". Answers result code 1 and leaves the choice in
 * the static fields, and the chosen chapter's page as the preference "pagerLastPosition", where
 * the reader looks for the verse to show.
 */
public class AllBooksChapterVerse extends BaseActivity {
    /** The place chosen: book and chapter numbers, the verse's row (0 for verse 1), and the book's chapter count. */
    public static int bookNo, chapNo, verseNo, chapCount;

    private DataBaseHelper db;
    private GridView grid;
    private TextView title;
    private String[] books;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_screen);
        grid = findViewById(R.id.picker_grid);
        title = findViewById(R.id.title_text);
        books = getResources().getStringArray(R.array.Book);
        // If the helper cannot be built, the screen closes without setting a result.
        try {
            db = new DataBaseHelper(this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        Bundle extras = getIntent().getExtras();
        // A missing "flag" counts as 1, so the book list shows.
        if (extras.getInt("flag", 1) == 2) {
            showChapters(extras.getInt("book"));
        } else {
            showBooks();
        }
    }

    /**
     * titleString wins when non-null; otherwise titleText is a string resource id. The chapter and
     * verse steps pass 0 with a string.
     */
    private void show(int titleText, String titleString, ArrayList<String> items, int columns, AdapterView.OnItemClickListener listener) {
        if (titleString != null) {
            title.setText(titleString);
        } else {
            title.setText(titleText);
        }
        grid.setNumColumns(columns);
        grid.setAdapter(new ArrayAdapter<String>(this, R.layout.picker_item, items));
        grid.setOnItemClickListener(listener);
    }

    /**
     * count 3 gives "1", "2", "3"; count 0 gives an empty list.
     */
    private static ArrayList<String> numbers(int count) {
        ArrayList<String> numbers = new ArrayList<String>();
        for (int n = 1; n <= count; n++) {
            numbers.add(String.valueOf(n));
        }
        return numbers;
    }

    private void showBooks() {
        show(R.string.title_hindi, null, new ArrayList<String>(Arrays.asList(books)), 2, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions are 0-based and book numbers 1-based, so position 0 is book 1.
                showChapters(position + 1);
            }
        });
    }

    private void showChapters(final int book) {
        Cursor chapters = db.getChapter(book);
        // The row count of getChapter is taken as the book's chapter count and carried through as
        // chapCount.
        final int count = chapters.getCount();
        chapters.close();
        show(0, books[book - 1], numbers(count), 5, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showVerses(book, position + 1, count);
            }
        });
    }

    private void showVerses(final int book, final int chapter, final int count) {
        // The rows returned for verse -1 are counted as the chapter's verses.
        Cursor verses = db.getBible(book, chapter, -1);
        int verseCount = verses.getCount();
        verses.close();
        // A chapter with no verse rows skips the verse grid and answers verse 1 at once.
        if (verseCount == 0) {
            answer(book, chapter, 1, count);
            return;
        }
        show(0, books[book - 1] + " " + chapter, numbers(verseCount), 5, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                answer(book, chapter, position + 1, count);
            }
        });
    }

    private void answer(int book, int chapter, int verse, int count) {
        bookNo = book;
        chapNo = chapter;
        // Verse 5 is stored as 4, the verse's 0-based row.
        verseNo = verse - 1;
        chapCount = count;
        // Chapter 3 is saved as page 2, the reader's 0-based page.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pagerLastPosition", chapter - 1).commit();
        setResult(1);
        finish();
    }
}
