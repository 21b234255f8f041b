/*
 * Lists the reading plans and starts the one tapped. Each label is built from two resource arrays
 * read by the same index, and the tap saves that plan's key, today's date and its day count to
 * default preferences, then closes.
 */
package com.soltanex.ReadingPlans;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.soltanex.BaseActivity;
import com.soltanex.indonesianalkitab.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The reading plan picker. The chosen plan starts today: it is saved as "planstart",
 * "plantypes" (the plan's key), "planstartdate" (d/M/yyyy) and "planduration" (days), and the
 * home screen's Reading Plan cell then opens it.
 */
public class ReadingPlan extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_screen);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.title_readingplan);
        final String[] keys = getResources().getStringArray(R.array.plan_keys);
        // plan_days must be at least as long as plan_keys, since both are indexed by the same i
        // and position.
        final int[] days = getResources().getIntArray(R.array.plan_days);
        ArrayList<String> plans = new ArrayList<String>();
        for (int i = 0; i < keys.length; i++) {
            // A key "X" with 365 days shows as "X (365)".
            plans.add(keys[i] + " (" + days[i] + ")");
        }
        GridView list = findViewById(R.id.picker_grid);
        list.setAdapter(new ArrayAdapter<String>(this, R.layout.picker_item, plans));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PreferenceManager.getDefaultSharedPreferences(ReadingPlan.this).edit()
                        .putBoolean("planstart", true)
                        .putString("plantypes", keys[position])
                        .putString("planstartdate", new SimpleDateFormat("d/M/yyyy").format(new Date()))
                        .putString("planduration", String.valueOf(days[position]))
                        .commit();
                finish();
            }
        });
    }
}
