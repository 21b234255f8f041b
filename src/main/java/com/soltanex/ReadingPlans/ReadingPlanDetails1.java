package com.soltanex.ReadingPlans;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltanex.BaseActivity;
import com.soltanex.activity.BibleDetailActivity;
import com.soltanex.indonesianalkitab.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A reading plan's days, as the home screen computed them: "isArrayListsCountChap" (each day's
 * "Book~chapter" readings), "isArrayListCountDates" (each day's date) and "isStart" (the plan).
 * A reading opens the reader at its book and chapter.
 */
public class ReadingPlanDetails1 extends BaseActivity implements ReadingPlanStart {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reading_plan_details);
        Intent intent = getIntent();
        ArrayList<ArrayList<String>> readings = (ArrayList<ArrayList<String>>) intent.getSerializableExtra("isArrayListsCountChap");
        ArrayList<String> dates = intent.getStringArrayListExtra("isArrayListCountDates");
        ((TextView) findViewById(R.id.title_text)).setText(intent.getStringExtra("isStart"));
        // A row is "date-reading-reading…", and "#" stands for a "-" inside a book's name.
        ArrayList<String> days = new ArrayList<String>();
        for (int day = 0; day < dates.size(); day++) {
            StringBuilder row = new StringBuilder(dates.get(day));
            for (String reading : readings.get(day)) {
                row.append("-").append(reading.replace("-", "#"));
            }
            days.add(row.toString());
        }
        ((ListView) findViewById(R.id.plan_days)).setAdapter(new ReadingPlanStartAdapter(this, days));
    }

    @Override
    public void showProgressBar() {
        findViewById(R.id.plan_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        findViewById(R.id.plan_progress).setVisibility(View.GONE);
    }

    /** Opens the reader at the reading "Book chapter". */
    @Override
    public void ChapterCount(String chapterText, ArrayList<String> readings, int index, String date) {
        int space = chapterText.lastIndexOf(' ');
        int book = Arrays.asList(getResources().getStringArray(R.array.Book)).indexOf(chapterText.substring(0, space)) + 1;
        Intent reader = new Intent(this, BibleDetailActivity.class);
        reader.putExtra("Bindex", String.valueOf(book));
        reader.putExtra("Bspos", Integer.parseInt(chapterText.substring(space + 1).trim()));
        startActivity(reader);
    }
}
