package com.soltanex.ReadingPlans;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The reading-plan tables: a row per reading (Day, Book, Fromchapter, Tochapter) for the
 * two-year, 52-week, chronological and historical plans, and (Day, Book, Chapter) for the
 * five-day plan. The schema and the sample days are in assets/readingplan.sql.
 */
public class ReadingPlanDBHelper extends SQLiteOpenHelper {
    private final Context context;

    public ReadingPlanDBHelper(Context context) {
        super(context, "readingplan.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            DataBaseHelper.runScript(db, DataBaseHelper.readAsset(context, "readingplan.sql"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private Cursor day(String table, String day) {
        return getReadableDatabase().rawQuery("SELECT Book, Fromchapter, Tochapter FROM " + table + " WHERE Day=? ORDER BY id", new String[]{day});
    }

    public Cursor getTwoyearplan(String day) {
        return day("TwoYear", day);
    }

    public Cursor getChronologicalplan(String day) {
        return day("Chronological", day);
    }

    public Cursor getHistoricalplan(String day) {
        return day("Historical", day);
    }

    /** The 52-week plan by column: 0 id, 1 day, 2 book, 3 first chapter, 4 last chapter; a row a day. */
    public ArrayList<ArrayList<String>> getFiftyTwoWeekReadingPlan() {
        ArrayList<ArrayList<String>> columns = new ArrayList<ArrayList<String>>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, Day, Book, Fromchapter, Tochapter FROM FiftyTwoWeek ORDER BY Day", null);
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            columns.add(new ArrayList<String>());
        }
        while (cursor.moveToNext()) {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                columns.get(i).add(cursor.getString(i));
            }
        }
        cursor.close();
        return columns;
    }

    /** The five-day plan as days of "BookName~chapter" readings. */
    public ArrayList<ArrayList<String>> getFiveDayReadingPlan1() {
        String[] books = context.getResources().getStringArray(R.array.Book);
        ArrayList<ArrayList<String>> days = new ArrayList<ArrayList<String>>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT Day, Book, Chapter FROM FiveDay ORDER BY Day, id", null);
        String current = null;
        while (cursor.moveToNext()) {
            if (!cursor.getString(0).equals(current)) {
                current = cursor.getString(0);
                days.add(new ArrayList<String>());
            }
            days.get(days.size() - 1).add(books[cursor.getInt(1) - 1] + "~" + cursor.getInt(2));
        }
        cursor.close();
        return days;
    }
}
