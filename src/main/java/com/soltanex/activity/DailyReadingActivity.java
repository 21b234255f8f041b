/*
 * Shows the daily message and one verse looked up through DataBaseHelper, with its reference in
 * bold beneath it.
 */
package com.soltanex.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.R;

/**
 * The daily reading: the message "message_daily" and the verse "book_daily", "chapter_daily",
 * "verse_daily".
 */
public class DailyReadingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_reading);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.title_daily);
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.daily_message)).setText(extras.getString("message_daily"));
        // Missing extras default to book 1, chapter 1, verse 1.
        int book = extras.getInt("book_daily", 1);
        int chapter = extras.getInt("chapter_daily", 1);
        int verse = extras.getInt("verse_daily", 1);
        try {
            DataBaseHelper db = new DataBaseHelper(this);
            Cursor text = db.getBible(book, chapter, verse);
            // Book numbers are 1-based, so book 43, chapter 3, verse 16 gives the 43rd name
            // followed by " 3:16".
            String reference = getResources().getStringArray(R.array.Book)[book - 1] + " " + chapter + ":" + verse;
            ((TextView) findViewById(R.id.daily_verse)).setText(text.getCount() > 0
                    ? Html.fromHtml(text.getString(text.getColumnIndex("NKJ")) + "<br/><b>" + reference + "</b>") : reference);
            text.close();
            db.close();
        } catch (Exception e) {
            // Any failure in the lookup leaves the verse text as the layout defines it.
            e.printStackTrace();
        }
    }
}
