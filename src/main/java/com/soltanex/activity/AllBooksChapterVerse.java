package com.soltanex.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.soltanex.BaseActivity;
import com.soltanex.indonesianalkitab.R;

/** The book, chapter and verse picker. */
public class AllBooksChapterVerse extends BaseActivity {
    /** The place chosen: book, chapter and verse numbers, and the book's chapter count. */
    public static int bookNo, chapNo, verseNo, chapCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.title_hindi);
    }
}
