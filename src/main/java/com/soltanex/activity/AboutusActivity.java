package com.soltanex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soltanex.BaseActivity;
import com.soltanex.indonesianalkitab.R;

/** About us; its "Remove ads" answers RESULT_OK, and the home screen then starts the ad-free purchase. */
public class AboutusActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.title_aboutus);
        findViewById(R.id.remove_ads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
