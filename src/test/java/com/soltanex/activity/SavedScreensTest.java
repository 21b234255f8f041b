/*
 * Robolectric tests exercise the saved-content screens: bookmarks, highlights, notes, and sharing
 * a verse as a picture. Rows are seeded through DataBaseHelper, the screen under test is started
 * with AppTestSupport, and each action is checked against both the adapter and a fresh database
 * query. row() forces a layout so list children exist, and click() taps a row and then flushes the
 * main looper. tap() fails on hidden buttons, and answer() presses a button on the latest alert
 * dialog. Started intents are read in order with next().
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltanex.AppTestSupport;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SavedScreensTest {

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Each call opens a new helper on the application context, used to seed data and to read back
     * what a screen wrote.
     */
    static DataBaseHelper db() throws Exception {
        return new DataBaseHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a verse line from its number, two spaces, the text and a newline, e.g. verse(19, 119,
     * 105) starts "105  Ayat contoh 105 pasal 119 kitab 19".
     */
    static String verse(int book, int chapter, int verse) {
        return verse + "  Ayat contoh " + verse + " pasal " + chapter + " kitab " + book + ": teks percobaan aplikasi ini.\n";
    }

    static View row(ListView list, int position) {
        // Lays the list out at 1080 by 8000 pixels so every row exists as a child; getChildAt
        // returns only laid-out rows.
        AppTestSupport.layOut(list, 1080, 8000);
        return list.getChildAt(position);
    }

    static void click(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
        // Idling runs whatever the click posted, such as dialogs or adapter refreshes, before the
        // test checks.
        ShadowLooper.idleMainLooper();
    }

    /** Taps a button as a user can: only one that is on the screen. */
    static void tap(View button) {
        // Fails on a button that exists but is hidden, so a test cannot press an action the user
        // could not reach.
        assertTrue(button.isShown());
        button.performClick();
    }

    static void answer(int button) {
        // Presses the given DialogInterface button on the most recent alert dialog and lets its
        // effects settle.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bookmarksListOpenAndDeleteVersesAndChapters() throws Exception {
        DataBaseHelper db = db();
        // Two verse bookmarks and one chapter bookmark are seeded, so the verse tab should list 2
        // and the chapter tab 1.
        db.setBookMark(43, 3, 16, 0);
        db.setBookMark(1, 1, 1, 0);
        db.setChpaterBookmark(19, 23, 0);
        BookmarkActivity bookmarks = AppTestSupport.start(BookmarkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookmarkActivity.class).putExtra("flag", 2)).get();
        ListView list = bookmarks.findViewById(R.id.bmklist);
        assertEquals(2, list.getAdapter().getCount());
        // drawing the rows does not announce a change of the list, which would draw them again
        int[] changes = {0};
        // Counts onChanged calls while the first row is drawn; any count above zero would mean
        // drawing notifies the adapter.
        list.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        assertEquals("Yohanes 3 : 16", ((TextView) row(list, 0).findViewById(R.id.bmbookchapverse)).getText().toString());
        assertEquals(0, changes[0]);

        // Opening a verse bookmark passes the book as a string and the chapter and verse as ints.
        click(list, 0);
        Intent open = next();
        assertEquals("43", open.getStringExtra("Bindex"));
        assertEquals(3, open.getIntExtra("Bspos", 0));
        assertEquals(16, open.getIntExtra("flag_verse", 0));

        // delete mode: choose the second verse bookmark and delete it
        ((android.widget.ToggleButton) bookmarks.findViewById(R.id.deleteBtn)).setChecked(true);
        // In delete mode a click selects the row instead of opening it; the delete button then
        // asks before removing.
        click(list, 1);
        tap(bookmarks.findViewById(R.id.deleteFAB));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, db.getBookMarks().size());
        assertEquals(1, list.getAdapter().getCount());

        // the cancel label answers again after delete mode was left
        ((android.widget.ToggleButton) bookmarks.findViewById(R.id.deleteBtn)).setChecked(true);
        // Delete mode was left and entered again, and the cancel label must still take clicks.
        assertTrue(bookmarks.findViewById(R.id.cancelTV).isClickable());

        // the chapter tab: open, then delete
        ((android.widget.ToggleButton) bookmarks.findViewById(R.id.deleteBtn)).setChecked(false);
        // The chapter tab shows the one chapter bookmark, and opening it carries book 19 and
        // chapter 23.
        bookmarks.findViewById(R.id.chapter_head).performClick();
        assertEquals(1, list.getAdapter().getCount());
        click(list, 0);
        open = next();
        assertEquals("19", open.getStringExtra("Bindex"));
        assertEquals(23, open.getIntExtra("Bspos", 0));
        ((android.widget.ToggleButton) bookmarks.findViewById(R.id.deleteBtn)).setChecked(true);
        click(list, 0);
        tap(bookmarks.findViewById(R.id.deleteFAB));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, db.getBookMarkChapter().size());
    }

    @Test
    public void highlightsShowTheirStyleOpenShareAndDelete() throws Exception {
        DataBaseHelper db = db();
        // One highlight has a colour code and one the value "B"; the first row expects a single
        // background-colour span, the second a bold typeface.
        db.setHighlight("19", "119", verse(19, 119, 105), "#FFC1C1");
        db.setHighlight("1", "1", verse(1, 1, 3), "B");
        Highlight screen = AppTestSupport.start(Highlight.class, new Intent(RuntimeEnvironment.getApplication(), Highlight.class)).get();
        ListView list = screen.findViewById(R.id.highlightlist);
        assertEquals(2, list.getAdapter().getCount());
        Spanned coloured = (Spanned) ((TextView) row(list, 0).findViewById(R.id.txtenglish_t)).getText();
        assertEquals(1, coloured.getSpans(0, coloured.length(), BackgroundColorSpan.class).length);
        assertEquals(android.graphics.Typeface.BOLD, ((TextView) row(list, 1).findViewById(R.id.txtenglish_t)).getTypeface().getStyle());

        // share as picture: the whole verse number, and the text without it
        click(list, 0);
        // Sharing the selected highlight as a picture passes verse 105, the text without its
        // leading number, and the reference "Mazmur 119:105".
        screen.findViewById(R.id.shareFAB).performClick();
        Intent picture = next();
        assertEquals(105, picture.getIntExtra("verse", 0));
        assertTrue(picture.getStringExtra("text").trim().startsWith("Ayat contoh 105"));
        assertEquals("Mazmur 119:105", picture.getStringExtra("bookV").trim());

        // Back first clears the selection
        screen.onBackPressed();
        // Back with a selection only clears it: the activity keeps running and the share button
        // hides.
        assertFalse(screen.isFinishing());
        assertEquals(View.GONE, screen.findViewById(R.id.shareFAB).getVisibility());

        // delete, and the action buttons close
        click(list, 1);
        // After the confirmed delete one highlight remains and the action buttons hide.
        screen.findViewById(R.id.deleteFAB).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, db.getHighLight().size());
        assertEquals(View.GONE, screen.findViewById(R.id.deleteFAB).getVisibility());

        // go to the verse
        click(list, 0);
        // Go to verse opens the reader at book 19, chapter 119, verse 105.
        screen.findViewById(R.id.gotoverseFAB).performClick();
        Intent open = next();
        assertEquals("19", open.getStringExtra("Bindex"));
        assertEquals(119, open.getIntExtra("Bspos", 0));
        assertEquals(105, open.getIntExtra("flag_verse", 0));
    }

    static EditText dialogText() {
        // The dialog's custom view is the EditText that holds the note text.
        return (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    @Test
    public void notesAreAddedPrefilledEditedSharedAndDeleted() throws Exception {
        // Arriving from the reader with notes_boolean set opens the add dialog prefilled with the
        // passed text.
        Intent fromReader = new Intent(RuntimeEnvironment.getApplication(), NotesActivity.class)
                .putExtra("notes", "Ayat contoh 16 pasal 3 kitab 43\n\nYohanes 3:16").putExtra("notes_boolean", true);
        NotesActivity notes = AppTestSupport.start(NotesActivity.class, fromReader).get();
        assertTrue(notes.findViewById(R.id.expandedFAB).isShown());
        assertTrue(dialogText().getText().toString().startsWith("Ayat contoh 16 pasal 3 kitab 43"));
        answer(DialogInterface.BUTTON_POSITIVE);

        tap(notes.findViewById(R.id.addbtn));
        dialogText().setText("Catatan kedua");
        answer(DialogInterface.BUTTON_POSITIVE);
        DataBaseHelper db = db();
        ExpandableListView list = notes.findViewById(R.id.noteslist);
        // Both notes fall into a single group with two children.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));

        // edit the first note; an empty edit keeps it
        click(list, 1);
        tap(notes.findViewById(R.id.fab_edit));
        // An empty edit is not saved, so the stored note stays as it was.
        dialogText().setText("");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Ayat contoh 16 pasal 3 kitab 43\n\nYohanes 3:16", db.getSelectNotes(1));
        click(list, 1);
        tap(notes.findViewById(R.id.fab_edit));
        dialogText().setText("Ayat contoh 17 pasal 3 kitab 43\n\nYohanes 3:17");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Ayat contoh 17 pasal 3 kitab 43\n\nYohanes 3:17", db.getSelectNotes(1));

        // share the note as a picture
        click(list, 1);
        tap(notes.findViewById(R.id.share_fab));
        // The picture screen receives the note's reference line and verse 17 taken from it.
        Intent picture = next();
        assertEquals(ImageOptionActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals("Yohanes 3:17", picture.getStringExtra("bookV"));
        assertEquals(17, picture.getIntExtra("verse", 0));

        // delete the second note after the question
        click(list, 1);
        click(list, 2);
        tap(notes.findViewById(R.id.fab_delete));
        answer(DialogInterface.BUTTON_POSITIVE);
        // Only the note with id 2 is removed; id 1 is still stored.
        assertNotNull(db.getSelectNotes(1));
        assertNull(db.getSelectNotes(2));
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void aVerseIsSharedAsAPicture() throws Exception {
        // The text carries the verse number and an HTML line break, and the screen must show only
        // the verse itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultImageShareActivity.class)
                .putExtra("text", "16  Ayat contoh 16 pasal 3 kitab 43<br>").putExtra("book", 43).putExtra("chap", 3).putExtra("verse", 16);
        ImageOptionActivity screen = AppTestSupport.start(DefaultImageShareActivity.class, intent).get();
        assertEquals("Yohanes 3:16", ((TextView) screen.findViewById(R.id.share_reference)).getText().toString());
        // the verse alone: no number in front, no markup
        assertEquals("Ayat contoh 16 pasal 3 kitab 43", ((TextView) screen.findViewById(R.id.share_text)).getText().toString());

        screen.findViewById(R.id.share_button).performClick();
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        // The picture is shared through a content URI, and its first eight bytes are read back
        // through the resolver.
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", picture.getScheme());
        byte[] png = new byte[8];
        try (java.io.InputStream in = screen.getContentResolver().openInputStream(picture)) {
            assertEquals(8, in.read(png));
        }
        // Bytes 1 to 3 of the PNG signature are the ASCII letters P, N and G, so this confirms a
        // PNG file was written.
        assertEquals('P', png[1]);
        assertEquals('N', png[2]);
        assertEquals('G', png[3]);
    }
}
