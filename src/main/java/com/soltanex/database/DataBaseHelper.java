package com.soltanex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.soltanex.indonesianalkitab.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * The app's database: the Bible text (table Bible: Book, Chapter, Version = verse number, NKJ =
 * verse text), the chapters of each book, and the user's bookmarks, chapter bookmarks,
 * highlights, notes, playlists, daily-verse history and notification time. The schema and the
 * sample data are in assets/bible.sql.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "bible.db";
    private static final String DATE_FORMAT = "dd-MM-yyyy";

    private final Context context;

    /** Declares IOException, which its callers catch; the script is read only when the database is made. */
    public DataBaseHelper(Context context) throws IOException {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /** The text of an asset file. */
    public static String readAsset(Context context, String name) throws IOException {
        InputStream in = context.getAssets().open(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /** Runs each statement of a script (statements end with ";" at the end of a line). */
    public static void runScript(SQLiteDatabase db, String script) {
        for (String statement : script.split(";\\s*\n")) {
            if (statement.replaceAll("(?m)^--.*$", "").trim().length() > 0) {
                db.execSQL(statement);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            runScript(db, readAsset(context, "bible.sql"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String today() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    private String bookName(int book) {
        return context.getResources().getStringArray(R.array.Book)[book - 1];
    }

    private static String[] args(Object... values) {
        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            strings[i] = String.valueOf(values[i]);
        }
        return strings;
    }

    // ---- Bible text ----

    /** The verses of a chapter (verse -1) or one verse; the cursor is on its first row. */
    public Cursor getBible(int book, int chapter, int verse) {
        Cursor cursor = verse == -1
                ? getReadableDatabase().rawQuery("SELECT * FROM Bible WHERE Book=? AND Chapter=? ORDER BY Version", args(book, chapter))
                : getReadableDatabase().rawQuery("SELECT * FROM Bible WHERE Book=? AND Chapter=? AND Version=?", args(book, chapter, verse));
        cursor.moveToFirst();
        return cursor;
    }

    public Cursor getBibleSelect(int book, int chapter, int verse) {
        return getBible(book, chapter, verse);
    }

    /** One row per chapter of the book. */
    public Cursor getChapter(int book) {
        return getReadableDatabase().rawQuery("SELECT Book, Chapter FROM Chapters WHERE Book=? ORDER BY Chapter", args(book));
    }

    /** The chapter numbers of the book. */
    public ArrayList<String> getChapterDetails(int book) {
        ArrayList<String> chapters = new ArrayList<String>();
        Cursor cursor = getChapter(book);
        while (cursor.moveToNext()) {
            chapters.add(cursor.getString(1));
        }
        cursor.close();
        return chapters;
    }

    // ---- Verse bookmarks ----

    /** One cursor a bookmark, in the order they were made, each on the bookmarked verse. */
    public List<Cursor> getBookMarks() {
        List<Cursor> list = new ArrayList<Cursor>();
        Cursor marks = getReadableDatabase().rawQuery("SELECT Book, Chapter, Version FROM Bookmark ORDER BY id", null);
        while (marks.moveToNext()) {
            list.add(getReadableDatabase().rawQuery("SELECT * FROM Bible WHERE Book=? AND Chapter=? AND Version=?",
                    args(marks.getInt(0), marks.getInt(1), marks.getInt(2))));
        }
        marks.close();
        return list;
    }

    /** The dates of the bookmarks, in the order of getBookMarks(). */
    public Cursor getdate() {
        return getReadableDatabase().rawQuery("SELECT Date FROM Bookmark ORDER BY id", null);
    }

    /** flag 0 adds the bookmark, 2 removes it; answers the message to show. */
    public String setBookMark(int book, int chapter, int verse, int flag) {
        SQLiteDatabase db = getWritableDatabase();
        if (flag == 2) {
            db.delete("Bookmark", "Book=? AND Chapter=? AND Version=?", args(book, chapter, verse));
            return "Removed from Bookmark";
        }
        Cursor cursor = db.rawQuery("SELECT id FROM Bookmark WHERE Book=? AND Chapter=? AND Version=?", args(book, chapter, verse));
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        if (exists) {
            return "Already in Bookmark";
        }
        ContentValues values = new ContentValues();
        values.put("Book", book);
        values.put("Chapter", chapter);
        values.put("Version", verse);
        values.put("Date", today());
        db.insert("Bookmark", null, values);
        return "Added to Bookmark";
    }

    // ---- Chapter bookmarks ----

    /** Rows of [book, chapter, date]. */
    public ArrayList<ArrayList<String>> getBookMarkChapter() {
        return rows("SELECT Book, Chapter, Date FROM ChapterBookmark ORDER BY id", null);
    }

    public String setChpaterBookmark(int book, int chapter, int flag) {
        if (getBookmarkChapterStatus(book, chapter) != null) {
            return "Already in Bookmark";
        }
        ContentValues values = new ContentValues();
        values.put("Book", book);
        values.put("Chapter", chapter);
        values.put("Date", today());
        getWritableDatabase().insert("ChapterBookmark", null, values);
        return "Added to Bookmark";
    }

    /** The date the chapter was bookmarked, or null when it is not. */
    public String getBookmarkChapterStatus(int book, int chapter) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT Date FROM ChapterBookmark WHERE Book=? AND Chapter=?", args(book, chapter));
        String date = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return date;
    }

    public void deleteBookMarkChapter(String book, String chapter, String flag) {
        getWritableDatabase().delete("ChapterBookmark", "Book=? AND Chapter=?", args(book, chapter));
    }

    /** "book~chapter^book~chapter..." */
    public String getChapterForBackup() {
        StringBuilder backup = new StringBuilder();
        for (ArrayList<String> row : getBookMarkChapter()) {
            backup.append(backup.length() > 0 ? "^" : "").append(row.get(0)).append("~").append(row.get(1));
        }
        return backup.toString();
    }

    // ---- Highlights ----

    /** Rows of [verse text, style] where the style is a colour, "B" (bold) or "U" (underline). */
    public ArrayList<ArrayList<String>> getHighLight() {
        return rows("SELECT Verse, Color FROM Highlight ORDER BY id", null);
    }

    public String setHighlight(String book, String chapter, String verseText, String style) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("Highlight", "Verse=?", args(verseText));
        ContentValues values = new ContentValues();
        values.put("Book", book);
        values.put("Chapter", chapter);
        values.put("Verse", verseText);
        values.put("Color", style);
        db.insert("Highlight", null, values);
        return "Highlighted the Verse";
    }

    /** "book~chapter" of the first highlight whose text starts with the key. */
    public String getHighlightBook(String key) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT Book, Chapter FROM Highlight WHERE substr(Verse, 1, length(?))=? ORDER BY id",
                args(key, key));
        String place = cursor.moveToFirst() ? cursor.getString(0) + "~" + cursor.getString(1) : null;
        cursor.close();
        return place;
    }

    public void DeleteHighLight(String verseText) {
        getWritableDatabase().delete("Highlight", "Verse=?", args(verseText));
    }

    // ---- Notes ----

    public long setNotes(String notes) {
        ContentValues values = new ContentValues();
        values.put("Notes", notes);
        values.put("Date", today());
        return getWritableDatabase().insert("Notes", null, values);
    }

    public String getSelectNotes(int id) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT Notes FROM Notes WHERE id=?", args(id));
        String notes = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return notes;
    }

    public void updateNotes(String newNotes, String oldNotes) {
        ContentValues values = new ContentValues();
        values.put("Notes", newNotes);
        getWritableDatabase().update("Notes", values, "Notes=?", args(oldNotes));
    }

    public void deleteNote(int id) {
        getWritableDatabase().delete("Notes", "id=?", args(id));
    }

    /** The note texts grouped under their date, newest date first. */
    public LinkedHashMap<String, List<String>> getNotesDetail() {
        return notesByDate(0);
    }

    /** The note ids grouped as in getNotesDetail(). */
    public LinkedHashMap<String, List<String>> getchildId() {
        return notesByDate(1);
    }

    private LinkedHashMap<String, List<String>> notesByDate(int column) {
        LinkedHashMap<String, List<String>> groups = new LinkedHashMap<String, List<String>>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT Notes, id, Date FROM Notes ORDER BY substr(Date,7,4)||substr(Date,4,2)||substr(Date,1,2) DESC, id", null);
        while (cursor.moveToNext()) {
            String date = cursor.getString(2);
            if (!groups.containsKey(date)) {
                groups.put(date, new ArrayList<String>());
            }
            groups.get(date).add(cursor.getString(column));
        }
        cursor.close();
        return groups;
    }

    /**
     * "book~chapter~verse" of each note made from a verse, whose last line is the verse's
     * reference ("Book chapter:verse").
     */
    public ArrayList<String> getVerseNotes() {
        ArrayList<String> places = new ArrayList<String>();
        String[] books = context.getResources().getStringArray(R.array.Book);
        Cursor cursor = getReadableDatabase().rawQuery("SELECT Notes FROM Notes ORDER BY id", null);
        while (cursor.moveToNext()) {
            String[] lines = cursor.getString(0).trim().split("\n");
            String reference = lines[lines.length - 1].trim();
            int space = reference.lastIndexOf(' ');
            int colon = reference.lastIndexOf(':');
            if (space > 0 && colon > space) {
                for (int b = 0; b < books.length; b++) {
                    if (books[b].equalsIgnoreCase(reference.substring(0, space).trim())
                            && reference.substring(space + 1).matches("\\d+:\\d+")) {
                        places.add((b + 1) + "~" + reference.substring(space + 1, colon) + "~" + reference.substring(colon + 1));
                    }
                }
            }
        }
        cursor.close();
        return places;
    }

    /** "notes~date^notes~date..." */
    public String getNotesForBackup() {
        StringBuilder backup = new StringBuilder();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT Notes, Date FROM Notes ORDER BY id", null);
        while (cursor.moveToNext()) {
            backup.append(backup.length() > 0 ? "^" : "").append(cursor.getString(0)).append("~").append(cursor.getString(1));
        }
        cursor.close();
        return backup.toString();
    }

    /** The id of the note with this text and date, or -1. */
    public int getNotestStatus(String date, String notes) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM Notes WHERE Date=? AND Notes=?", args(date, notes));
        int id = cursor.moveToFirst() ? cursor.getInt(0) : -1;
        cursor.close();
        return id;
    }

    public void setResoreNotes(String notes, String date) {
        ContentValues values = new ContentValues();
        values.put("Notes", notes);
        values.put("Date", date);
        getWritableDatabase().insert("Notes", null, values);
    }

    // ---- Playlists ----

    /** The playlist names. */
    public List<String> getplaylist() {
        List<String> names = new ArrayList<String>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT DISTINCT Name FROM Playlist ORDER BY Name", null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }

    /** Rows of [book, chapter, verse] of a playlist, in its order. */
    public ArrayList<ArrayList<String>> getPlaylistVerses(String name) {
        return rows("SELECT Book, Chapter, Verse FROM Playlist WHERE Name=? ORDER BY id", args(name));
    }

    public void Deleteplaylistverse(int book, int chapter, int verse) {
        getWritableDatabase().delete("Playlist", "Book=? AND Chapter=? AND Verse=?", args(book, chapter, verse));
    }

    // ---- Daily verse ----

    public void Createnotifytable() {
        getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS Notify (id INTEGER PRIMARY KEY, Time TEXT)");
    }

    /** Keeps the daily notification time ("HH:mm"). */
    public void addTimetoupdatenotify(String time) {
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("Time", time);
        getWritableDatabase().replace("Notify", null, values);
    }

    /** The saved daily notification time ("HH:mm"), or null. */
    public String getTimetoupdatenotify() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT Time FROM Notify WHERE id=1", null);
        String time = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return time;
    }

    /** The verse of a day: the verses in the database, one a day in turn; the cursor is on it. */
    public Cursor getVerseOfTheDay(int day) {
        Cursor count = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM Bible", null);
        count.moveToFirst();
        int verses = Math.max(1, count.getInt(0));
        count.close();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM Bible ORDER BY Book, Chapter, Version LIMIT 1 OFFSET ?", args(day % verses));
        cursor.moveToFirst();
        return cursor;
    }

    /** Records the day's verse in the history. */
    public void addDailyVerse(String verse, int book, int chapter, int version) {
        ContentValues values = new ContentValues();
        values.put("Date", today());
        values.put("Verse", verse);
        values.put("Book", book);
        values.put("Chapter", chapter);
        values.put("Version", version);
        getWritableDatabase().insert("DailyVerse", null, values);
    }

    /** Rows of [date, verse text, "Book#chapter:verse"], oldest first. */
    public ArrayList<ArrayList<String>> getDailyVerseHistroy() {
        ArrayList<ArrayList<String>> history = new ArrayList<ArrayList<String>>();
        for (ArrayList<String> row : rows("SELECT Date, Verse, Book, Chapter, Version FROM DailyVerse ORDER BY id", null)) {
            ArrayList<String> entry = new ArrayList<String>();
            entry.add(row.get(0));
            entry.add(row.get(1));
            entry.add(bookName(Integer.parseInt(row.get(2))) + "#" + row.get(3) + ":" + row.get(4));
            history.add(entry);
        }
        return history;
    }

    private ArrayList<ArrayList<String>> rows(String sql, String[] selectionArgs) {
        ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, selectionArgs);
        while (cursor.moveToNext()) {
            ArrayList<String> row = new ArrayList<String>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.add(cursor.getString(i));
            }
            rows.add(row);
        }
        cursor.close();
        return rows;
    }
}
