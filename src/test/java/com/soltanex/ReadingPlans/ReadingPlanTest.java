/*
 * Drives reading plans through the app's own screens. Each test launches Home, clicks grid cell 6,
 * picks a plan in the picker by its key, then clicks cell 6 again and takes the intent that opens
 * the plan. That intent carries one date per day and a serialized list of readings per day, each
 * written as book~chapter. The tests check the counts and contents of both lists, and the first
 * test also opens the day list and a reading.
 */
package com.soltanex.ReadingPlans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltanex.AppTestSupport;
import com.soltanex.activity.BibleDetailActivity;
import com.soltanex.activity.HomePageActivity;
import com.soltanex.indonesianalkitab.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReadingPlanTest {

    /**
     * Pops the next activity start the application recorded; each call consumes one, so the calls
     * must line up with the starts they check.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Picks the plan from Home's Reading Plan cell, then opens it again from there. */
    static Intent pickAndOpen(String plan) throws Exception {
        HomePageActivity home = (HomePageActivity) AppTestSupport.launch().get();
        // Discards the start recorded by the launch itself, so the next call sees the grid click's
        // start.
        next();
        GridView grid = home.findViewById(R.id.gridView1);
        grid.performItemClick(null, 6, 6);
        // Advances the main looper a second so that work posted by the click runs before the start
        // is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ReadingPlan picker = AppTestSupport.start(ReadingPlan.class, next()).get();
        // The picker's grid follows the order of plan_keys, so a key's index there is its grid
        // position; a key missing from the array gives -1.
        int position = Arrays.asList(picker.getResources().getStringArray(R.array.plan_keys)).indexOf(plan);
        ((GridView) picker.findViewById(R.id.picker_grid)).performItemClick(null, position, position);
        // The pick is stored under plantypes, and the same Home cell, clicked again, is expected
        // to open the plan itself.
        assertEquals(plan, PreferenceManager.getDefaultSharedPreferences(picker).getString("plantypes", null));
        grid.performItemClick(null, 6, 6);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return next();
    }

    @SuppressWarnings("unchecked")
    static ArrayList<String> day(Intent plan, int day) {
        // The day index is zero-based, so day(plan, 2) is the third day.
        return ((ArrayList<ArrayList<String>>) plan.getSerializableExtra("isArrayListsCountChap")).get(day);
    }

    @Test
    public void tablePlanShowsDatedDaysAndOpensAReading() throws Exception {
        Intent plan = pickAndOpen("CanonicalTwoYear");
        // A two-year plan has 730 dated days, and the first date is today in d/M/yyyy, without
        // leading zeros.
        assertEquals(730, plan.getStringArrayListExtra("isArrayListCountDates").size());
        assertEquals(new SimpleDateFormat("d/M/yyyy").format(new Date()), plan.getStringArrayListExtra("isArrayListCountDates").get(0));
        assertEquals(Arrays.asList("Kejadian~1", "Kejadian~2", "Mazmur~1"), day(plan, 0));
        assertEquals(Arrays.asList("Kejadian~5", "Obaja~1"), day(plan, 2));

        ReadingPlanDetails1 days = AppTestSupport.start(ReadingPlanDetails1.class, plan).get();
        ListView list = days.findViewById(R.id.plan_days);
        View first = list.getAdapter().getView(0, null, list);
        ViewGroup readings = first.findViewById(R.id.booklayout);
        assertEquals(3, readings.getChildCount());
        assertEquals("Kejadian 2 ,", ((TextView) readings.getChildAt(1)).getText().toString());
        assertEquals("Mazmur 1", ((TextView) readings.getChildAt(2)).getText().toString());

        readings.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent reader = next();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        // Clicking the second reading of day one opens the reader with book index "1" as a string
        // and chapter 2 as an int.
        assertEquals("1", reader.getStringExtra("Bindex"));
        assertEquals(2, reader.getIntExtra("Bspos", 0));
    }

    @Test
    public void chapterCountPlanGivesThreePsalmsADay() throws Exception {
        Intent plan = pickAndOpen("Psalms");
        // 150 chapters at three a day give 50 days, so day 49, the last, holds chapters 148 to
        // 150.
        assertEquals(50, plan.getStringArrayListExtra("isArrayListCountDates").size());
        assertEquals(Arrays.asList("Mazmur~1", "Mazmur~2", "Mazmur~3"), day(plan, 0));
        assertEquals(Arrays.asList("Mazmur~148", "Mazmur~149", "Mazmur~150"), day(plan, 49));
    }

    @Test
    public void portionPlanReadsEveryChapterOfLuke() throws Exception {
        Intent plan = pickAndOpen("Luke");
        ArrayList<String> all = new ArrayList<String>();
        for (int d = 0; d < plan.getStringArrayListExtra("isArrayListCountDates").size(); d++) {
            all.addAll(day(plan, d));
        }
        // All days together hold 24 chapters of Lukas; the seventh day, index 6, holds chapters 16
        // to 19.
        assertEquals(24, all.size());
        assertEquals(Arrays.asList("Lukas~16", "Lukas~17", "Lukas~18", "Lukas~19"), day(plan, 6));
    }
}
