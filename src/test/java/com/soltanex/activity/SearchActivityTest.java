/*
 * Drives the Search screen through its own UI under Robolectric: searchJohn3 opens it from Home's
 * grid cell 10 and picks a book and chapter with the spinners, and row lays out the verse list so
 * each verse row can be read or clicked. The tests then check the verse list, the bookmark icon,
 * the highlight on a picked verse, and what the copy, bookmark, notes and share buttons produce.
 * They rely on the sample verse texts, which name verse, chapter and book, such as "Ayat contoh 16
 * pasal 3 kitab 43".
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltanex.AppTestSupport;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Pops the oldest activity intent the application started, or null when none is left, so each
     * call consumes one start.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens Search from Home's grid and picks Yohanes 3. */
    static SearchActivity searchJohn3() throws Exception {
        HomePageActivity home = (HomePageActivity) AppTestSupport.launch().get();
        // Discards the start queued by the launch, so that the call after the grid click returns
        // the Search intent.
        next();
        android.widget.GridView grid = home.findViewById(R.id.gridView1);
        grid.performItemClick(null, 10, 10);
        Intent open = next();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        SearchActivity search = AppTestSupport.start(SearchActivity.class, open).get();
        ((Spinner) search.findViewById(R.id.spinner_book)).setSelection(43);
        ShadowLooper.idleMainLooper();
        ((Spinner) search.findViewById(R.id.spinner_chapter)).setSelection(2);
        ShadowLooper.idleMainLooper();
        return search;
    }

    /**
     * Lays the list out at 1080 by 40000 pixels so that every verse, even the 36th, has a bound
     * child; with nothing scrolled, child index then equals verse position, so position 15 is
     * verse 16.
     */
    static View row(SearchActivity search, int position) {
        RecyclerView list = search.findViewById(R.id.searchRecycleView);
        AppTestSupport.layOut(list, 1080, 40000);
        return list.getChildAt(position);
    }

    @Test
    public void pickersFillTheVersesAndMarkTheVerse() throws Exception {
        // Verse 5 of book 43, chapter 3 is bookmarked before Search opens; it is row 4 below
        // because rows count from 0.
        new DataBaseHelper(RuntimeEnvironment.getApplication()).setBookMark(43, 3, 5, 0);
        SearchActivity search = searchJohn3();
        RecyclerView list = search.findViewById(R.id.searchRecycleView);
        assertEquals(36, list.getAdapter().getItemCount());
        TextView first = row(search, 0).findViewById(R.id.txttamil);
        assertTrue(first.getText().toString(), first.getText().toString().contains("Ayat contoh 1 pasal 3 kitab 43"));
        assertEquals(View.VISIBLE, row(search, 4).findViewById(R.id.bookmarkimg).getVisibility());

        ((Spinner) search.findViewById(R.id.spinner_verse)).setSelection(15);
        ShadowLooper.idleMainLooper();
        View marked = row(search, 15);
        // Picking verse position 15 colours row 15's layout background with this exact ARGB value.
        assertEquals(0xFFDED5CE, ((ColorDrawable) marked.findViewById(R.id.badapterlayout).getBackground()).getColor());

        // in night mode the verse picked before loses its mark when another verse is picked
        MiddlewareInterface.Font_color = 1;
        try {
            ((Spinner) search.findViewById(R.id.spinner_verse)).setSelection(4);
            ShadowLooper.idleMainLooper();
            assertEquals(0xFFDED5CE, ((ColorDrawable) row(search, 4).findViewById(R.id.txttamil).getBackground()).getColor());
            ((Spinner) search.findViewById(R.id.spinner_verse)).setSelection(15);
            ShadowLooper.idleMainLooper();
            // A ColorDrawable colour of 0 is fully transparent, so row 4 no longer shows the mark
            // once verse 16 is picked.
            assertEquals(0, ((ColorDrawable) row(search, 4).findViewById(R.id.txttamil).getBackground()).getColor());
        } finally {
            MiddlewareInterface.Font_color = 0;
        }
    }

    @Test
    public void selectedVersesAreCopiedBookmarkedNotedAndSharedAsImage() throws Exception {
        SearchActivity search = searchJohn3();
        // Clicking a row toggles that verse in the selection; one selected verse is enough to show
        // the action buttons.
        row(search, 15).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.copy1).getVisibility());
        // deselecting the only verse closes the buttons; a new selection opens them again
        row(search, 15).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.copy1).getVisibility());
        row(search, 15).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.copy1).getVisibility());
        assertTrue(search.findViewById(R.id.chapter_option).isClickable());
        search.findViewById(R.id.copy1).performClick();
        ClipboardManager clipboard = (ClipboardManager) search.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString().contains("Ayat contoh 16 pasal 3 kitab 43"));

        // The row is clicked again before each action so that verse 16 is the selection the next
        // button works on.
        row(search, 15).performClick();
        search.findViewById(R.id.bmark1).performClick();
        // The database is new for this test, so the bookmark button has added exactly one row.
        assertEquals(1, new DataBaseHelper(search).getBookMarks().size());

        row(search, 15).performClick();
        search.findViewById(R.id.notes1).performClick();
        Intent note = next();
        assertEquals(NotesActivity.class.getName(), note.getComponent().getClassName());
        assertTrue(note.getStringExtra("notes").contains("Yohanes 3:16"));

        row(search, 15).performClick();
        search.findViewById(R.id.share1).performClick();
        Intent picture = next();
        assertEquals(ImageOptionActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals(16, picture.getIntExtra("verse", 0));
        // Both extras are trimmed before comparing, so whitespace around the passed text or
        // reference does not matter.
        assertTrue(picture.getStringExtra("text").trim().startsWith("Ayat contoh 16 pasal 3"));
        assertEquals("Yohanes 3:16", picture.getStringExtra("bookV").trim());
    }
}
